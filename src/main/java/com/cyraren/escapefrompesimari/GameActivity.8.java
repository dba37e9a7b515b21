package com.cyraren.escapefrompesimari;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Screen logic for the escape game's puzzle scenes. Each scene method records its name in
 * global.bamen, looks up that layout's views and wires its buttons; progress lives in global so it
 * survives layout swaps.
 */
public class GameActivity extends Activity {
    private Intent intent;
    Global global;
    Save save;
    private RelativeLayout mStage;
    private AnimatorSet openingAnimation = new AnimatorSet();
    private ImageButton item1,item2,item3,item4,item5,item6,item7,item8,item9,item10,item11,item12,item13,item14,item15,item16;
    private RelativeLayout aboutFrame;
    ImageButton closeBtn;
    private ImageButton aboutItem;
    private View title_system,title_line,title_pesimari;

    /**
     * Created while the activity is constructed on the main thread, so every delayed runnable
     * posted here runs on the UI thread and may touch views.
     */
    Handler handler = new Handler();

    private void r4lks1(){
        global.bamen = "r4lks1";

        ImageButton cp1 = findViewById(R.id.cp1);
        ImageButton cp2 = findViewById(R.id.cp2);
        ImageButton cp3 = findViewById(R.id.cp3);
        ImageButton cp4 = findViewById(R.id.cp4);
        ImageButton cp5 = findViewById(R.id.cp5);
        ImageButton cp6 = findViewById(R.id.cp6);
        ImageButton cp7 = findViewById(R.id.cp7);
        ImageButton cp8 = findViewById(R.id.cp8);
        ImageButton cp9 = findViewById(R.id.cp9);
        ImageButton back = findViewById(R.id.back);

        // Only cp3 and cp6 add to the entered code; the other pads reset it
        global.s1pass="";
        cp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                global.s1pass = global.s1pass+"2";
                findViewById(R.id.scene1).setBackgroundResource(R.drawable.r4lks1_13);
                findViewById(R.id.scene1).setVisibility(View.VISIBLE);
                s1off();
            }
        });
        cp6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                global.s1pass = global.s1pass+"1";
                findViewById(R.id.scene1).setBackgroundResource(R.drawable.r4lks1_16);
                findViewById(R.id.scene1).setVisibility(View.VISIBLE);
                s1off();
            }
        });
        cp1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                global.s1pass = "";
                findViewById(R.id.scene1).setBackgroundResource(R.drawable.r4lks1_11);
                findViewById(R.id.scene1).setVisibility(View.VISIBLE);
                s1off();
            }
        });
        cp2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                global.s1pass = "";
                findViewById(R.id.scene1).setBackgroundResource(R.drawable.r4lks1_12);
                findViewById(R.id.scene1).setVisibility(View.VISIBLE);
                s1off();
            }
        });
        cp4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                global.s1pass = "";
                findViewById(R.id.scene1).setBackgroundResource(R.drawable.r4lks1_14);
                findViewById(R.id.scene1).setVisibility(View.VISIBLE);
                s1off();
            }
        });
        cp5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                global.s1pass = "";
                findViewById(R.id.scene1).setBackgroundResource(R.drawable.r4lks1_15);
                findViewById(R.id.scene1).setVisibility(View.VISIBLE);
                s1off();
            }
        });
        cp7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                global.s1pass = "";
                findViewById(R.id.scene1).setBackgroundResource(R.drawable.r4lks1_17);
                findViewById(R.id.scene1).setVisibility(View.VISIBLE);
                s1off();
            }
        });
        cp8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                global.s1pass = "";
                findViewById(R.id.scene1).setBackgroundResource(R.drawable.r4lks1_18);
                findViewById(R.id.scene1).setVisibility(View.VISIBLE);
                s1off();
            }
        });
        // cp9 confirms the entered code
        cp9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.scene1).setBackgroundResource(R.drawable.r4lks1_19);
                findViewById(R.id.scene1).setVisibility(View.VISIBLE);
                // The 200 ms delay lets the pressed confirm image show before the code is checked
                // or the scene changes.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        findViewById(R.id.scene1).setVisibility(View.INVISIBLE);
                        switch(global.s1) {
                            case 0:
                                // The only accepted entry is "121": cp6, cp3, cp6 with no other
                                // pad between them, because any other pad clears s1pass. A wrong
                                // confirm also clears it, so the next try starts from empty.
                                if(global.s1pass.equals("121")){
                                    global.s1=1;
                                    onChange(R.layout.r4lks1op);
                                }else{
                                    global.s1pass="";
                                }
                                break;
                            // Once solved, confirm opens the next scene without checking the
                            // entered code again.
                            case 1:
                                onChange(R.layout.r4lks1op);
                                break;
                        }
                    }
                },200);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChange(R.layout.r4lk);
                // Detaching the listener after switching scenes means a repeated tap on this
                // button cannot call onChange a second time.
                v.setOnClickListener(null);
            }
        });
    }
    private void r4lks1op(){
        global.bamen = "r4lks1op";

        ImageView scene1 = findViewById(R.id.scene1);
        ImageButton cp1 = findViewById(R.id.cp1);
        ImageButton back = findViewById(R.id.back);

        // item11 == 0 means the item has not been taken, so the pickup image and its button are
        // shown only then.
        if(global.item11 == 0) {
            scene1.setVisibility(View.VISIBLE);
            cp1.setVisibility(View.VISIBLE);
        }
        cp1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before the view updates so that re-entering this scene leaves
                // the pickup hidden.
                global.item11=1;
                findViewById(R.id.scene1).setVisibility(View.INVISIBLE);

                item11.setImageResource(R.drawable.l_item11_1);

                if(global.chime) {
                    global.chmStart();
                }

                // aboutFrame selects which item onViewItem shows. The selection is cleared first
                // so no stale highlight stays on the item bar.
                global.aboutFrame = 11;
                selectRelease();
                onViewItem();
                v.setOnClickListener(null);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChange(R.layout.r4lks1);
                v.setOnClickListener(null);
            }
        });
    }


    private void r4lkhat(){
        global.bamen = "r4lkhat";

        ImageView scene1 = findViewById(R.id.scene1);
        ImageButton cp1 = findViewById(R.id.cp1);
        ImageButton cp2 = findViewById(R.id.cp2);
        ImageButton cp3 = findViewById(R.id.cp3);
        ImageButton cp4 = findViewById(R.id.cp4);
        ImageButton back = findViewById(R.id.back);

        // Draws the current dial values as soon as the scene opens, before any tap.
        hatdisp();

        if(global.item7 == 0) {
            scene1.setVisibility(View.VISIBLE);
        }
        cp1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each dial cycles 0 to 9 and wraps from 9 back to 0, so hata, hatb and hatc
                // always stay single digits.
                if(global.hata == 9){
                    global.hata = 0;
                }else {
                    global.hata++;
                }
                hatdisp();
            }
        });
        cp2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(global.hatb == 9){
                    global.hatb = 0;
                }else {
                    global.hatb++;
                }
                hatdisp();
            }
        });
        cp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(global.hatc == 9){
                    global.hatc = 0;
                }else {
                    global.hatc++;
                }
                hatdisp();
            }
        });
        cp4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scene opens only at 5, 4, 7. A wrong combination gives no feedback and keeps
                // the listener attached so the player can keep trying.
                if(global.hata == 5 && global.hatb == 4 && global.hatc == 7){
                    onChange(R.layout.r4lkhatop);
                    v.setOnClickListener(null);
                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChange(R.layout.r4lk);
                v.setOnClickListener(null);
            }
        });
    }

    private void r4lkhatop(){
        global.bamen = "r4lkhatop";

        ImageView scene1 = findViewById(R.id.scene1);
        ImageButton cp1 = findViewById(R.id.cp1);
        ImageButton back = findViewById(R.id.back);

        // This needs the r4lkhatop layout to contain hata, hatb and hatc text views; otherwise
        // findViewById returns null and setText throws.
        hatdisp();

        if(global.item7 == 0) {
            scene1.setVisibility(View.VISIBLE);
            cp1.setVisibility(View.VISIBLE);
        }
        cp1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                global.item7=1;
                findViewById(R.id.scene1).setVisibility(View.INVISIBLE);

                item7.setImageResource(R.drawable.l_item7_1);

                if(global.chime) {
                    global.chmStart();
                }

                global.aboutFrame = 7;
                selectRelease();
                onViewItem();
                v.setOnClickListener(null);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChange(R.layout.r4lkhat);
                v.setOnClickListener(null);
            }
        });
    }

    private void r4win(){
        global.bamen = "r4win";

        ImageButton back = findViewById(R.id.back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChange(R.layout.r4);
                v.setOnClickListener(null);
            }
        });
    }

    // Returns to the room stored in sceneBack, falling back to r1
    private void modori(){
        // Switching on a String throws NullPointerException if sceneBack is null, so sceneBack
        // must hold a value before this runs.
        switch(global.sceneBack){
            case "r1":
                onChange(R.layout.r1);
                break;
            case "r2":
                onChange(R.layout.r2);
                break;
            case "r3":
                onChange(R.layout.r3);
                break;
            case "r4":
                onChange(R.layout.r4);
                break;
            default:
                onChange(R.layout.r1);
                break;
        }
    }

    private void r2bxdisp(){
        TextView passA = findViewById(R.id.r2bxupa);
        String passa = String.valueOf(global.r2bxa);
        passA.setText(passa);
        TextView passB = findViewById(R.id.r2bxupb);
        String passb = String.valueOf(global.r2bxb);
        passB.setText(passb);
        TextView passC = findViewById(R.id.r2bxupc);
        String passc = String.valueOf(global.r2bxc);
        passC.setText(passc);
        TextView passD = findViewById(R.id.r2bxupd);
        String passd = String.valueOf(global.r2bxd);
        passD.setText(passd);
    }
    private void r2bxhantei(){
        // The 600 ms delay lets the last digit change show first. The bamen check stops the box
        // from opening if the player has left r2rightbx before the timer fires.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The combination is 8, 4, 7, 0. r2bx is set before the layout change so the
                // rebuilt scene can see the opened state.
                if(global.r2bxa == 8 && global.r2bxb== 4 && global.r2bxc==7 && global.r2bxd==0 && global.bamen.equals("r2rightbx")){
                    global.r2bx=1;
                    onChange(R.layout.r2rightbxop);
                }
            }
        }, 600);
    }
    private void r3hikidasiserihu(){
        // msdisp acts as a guard: while the message is showing, further taps neither restart it
        // nor stack extra hide timers.
        if(global.msdisp == 0) {
            global.msdisp = 1;
            TextView mms = findViewById(R.id.mms);
            mms.setText(R.string.ms_9);
            mms.setVisibility(View.VISIBLE);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The hide only runs if msdisp is still 1, so it does nothing if msdisp was
                    // reset before the second elapses.
                    if(global.msdisp == 1) {
                        findViewById(R.id.mms).setVisibility(View.INVISIBLE);
                        global.msdisp = 0;
                    }
                }
            }, 1000);
        }
    }
    private void r3tbdollhantei(){
        // There are two stages. Order 1,2,3,4 moves dl from 0 to 1. Order 4,3,1,2 then moves it to
        // 2, but only after item14 has been taken. Each stage needs the one before, so dl never
        // skips to 2.
        if(global.dl1==1 && global.dl2==2 && global.dl3==3 && global.dl4==4 && global.dl==0){
            global.dl=1;
        }else if(global.dl1==4 && global.dl2==3 && global.dl3==1 && global.dl4==2 && global.dl==1 && global.item14==1){
            global.dl=2;
        }
        // Redraws on every call, whether or not a stage was reached.
        r3tbdoll();
    }
    private void r3tbdoll(){
        // For each slot, 0 hides its view and 1 to 4 show the matching image. Any other value
        // leaves the view as it was.
        switch (global.dl1){
            case 0:
                findViewById(R.id.scene1).setVisibility(View.INVISIBLE);
                break;
            case 1:
                findViewById(R.id.scene1).setBackgroundResource(R.drawable.r3righttbop1_11);
                findViewById(R.id.scene1).setVisibility(View.VISIBLE);
                break;
            case 2:
                findViewById(R.id.scene1).setBackgroundResource(R.drawable.r3righttbop1_12);
                findViewById(R.id.scene1).setVisibility(View.VISIBLE);
                break;
            case 3:
                findViewById(R.id.scene1).setBackgroundResource(R.drawable.r3righttbop1_13);
                findViewById(R.id.scene1).setVisibility(View.VISIBLE);
                break;
            case 4:
                findViewById(R.id.scene1).setBackgroundResource(R.drawable.r3righttbop1_14);
                findViewById(R.id.scene1).setVisibility(View.VISIBLE);
                break;
        }
        switch (global.dl2){
            case 0:
                findViewById(R.id.scene2).setVisibility(View.INVISIBLE);
                break;
            case 1:
                findViewById(R.id.scene2).setBackgroundResource(R.drawable.r3righttbop1_21);
                findViewById(R.id.scene2).setVisibility(View.VISIBLE);
                break;
            case 2:
                findViewById(R.id.scene2).setBackgroundResource(R.drawable.r3righttbop1_22);
                findViewById(R.id.scene2).setVisibility(View.VISIBLE);
                break;
            case 3:
                findViewById(R.id.scene2).setBackgroundResource(R.drawable.r3righttbop1_23);
                findViewById(R.id.scene2).setVisibility(View.VISIBLE);
                break;
            case 4:
                findViewById(R.id.scene2).setBackgroundResource(R.drawable.r3righttbop1_24);
                findViewById(R.id.scene2).setVisibility(View.VISIBLE);
                break;
        }
        switch (global.dl3){
            case 0:
                findViewById(R.id.scene3).setVisibility(View.INVISIBLE);
                break;
            case 1:
                findViewById(R.id.scene3).setBackgroundResource(R.drawable.r3righttbop1_31);
                findViewById(R.id.scene3).setVisibility(View.VISIBLE);
                break;
            case 2:
                findViewById(R.id.scene3).setBackgroundResource(R.drawable.r3righttbop1_32);
                findViewById(R.id.scene3).setVisibility(View.VISIBLE);
                break;
            case 3:
                findViewById(R.id.scene3).setBackgroundResource(R.drawable.r3righttbop1_33);
                findViewById(R.id.scene3).setVisibility(View.VISIBLE);
                break;
            case 4:
                findViewById(R.id.scene3).setBackgroundResource(R.drawable.r3righttbop1_34);
                findViewById(R.id.scene3).setVisibility(View.VISIBLE);
                break;
        }
        switch (global.dl4){
            case 0:
                findViewById(R.id.scene4).setVisibility(View.INVISIBLE);
                break;
            case 1:
                findViewById(R.id.scene4).setBackgroundResource(R.drawable.r3righttbop1_41);
                findViewById(R.id.scene4).setVisibility(View.VISIBLE);
                break;
            case 2:
                findViewById(R.id.scene4).setBackgroundResource(R.drawable.r3righttbop1_42);
                findViewById(R.id.scene4).setVisibility(View.VISIBLE);
                break;
            case 3:
                findViewById(R.id.scene4).setBackgroundResource(R.drawable.r3righttbop1_43);
                findViewById(R.id.scene4).setVisibility(View.VISIBLE);
                break;
            case 4:
                findViewById(R.id.scene4).setBackgroundResource(R.drawable.r3righttbop1_44);
                findViewById(R.id.scene4).setVisibility(View.VISIBLE);
                break;
        }
        // scene5 changes only for dl 1 and 2, and its image depends on whether that stage's item
        // was taken. At dl 0 it is left untouched.
        switch (global.dl) {
            case 1:
                if (global.item14 == 0) {
                    findViewById(R.id.scene5).setBackgroundResource(R.drawable.r3righttbop1_51);
                } else {
                    findViewById(R.id.scene5).setBackgroundResource(R.drawable.r3righttbop1_52);
                }
                findViewById(R.id.scene5).setVisibility(View.VISIBLE);
                break;
            case 2:
                if (global.item13 == 0) {
                    findViewById(R.id.scene5).setBackgroundResource(R.drawable.r3righttbop1_53);
                } else {
                    findViewById(R.id.scene5).setBackgroundResource(R.drawable.r3righttbop1_54);
                }
                findViewById(R.id.scene5).setVisibility(View.VISIBLE);
                break;
        }
    }
    private void kghantei(){
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Same delayed, scene-guarded check as the box: the sequence must equal "314122"
                // exactly, and the player must still be on r3ctkg.
                if(global.kgpass.equals("314122") && global.bamen.equals("r3ctkg")){
                    global.kg=1;
                    onChange(R.layout.r3ctkgop);
                }
            }
        }, 600);
    }
    private void r3torihantei(){
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // item8 == 0 limits this to one run. Setting it to -1 marks the puzzle solved
                // while keeping it distinct from 0, and the five buttons switch so only cp5 stays
                // usable.
                if(global.r3toripass.equals("122342") && global.bamen.equals("r3cttori") && global.item8==0){
                    global.item8=-1;
                    findViewById(R.id.scene1).setBackgroundResource(R.drawable.r3cttori_15);
                    findViewById(R.id.scene1).setVisibility(View.VISIBLE);
                    findViewById(R.id.cp1).setVisibility(View.INVISIBLE);
                    findViewById(R.id.cp2).setVisibility(View.INVISIBLE);
                    findViewById(R.id.cp3).setVisibility(View.INVISIBLE);
                    findViewById(R.id.cp4).setVisibility(View.INVISIBLE);
                    findViewById(R.id.cp5).setVisibility(View.VISIBLE);
                }
            }
        }, 600);
    }
    // Hides the pressed-pad image shortly after it is shown
    private void s1off() {
        // This uses the same 200 ms delay as the confirm pad. When a pad is tapped just before
        // confirm, this hide and the confirm check's hide both act on scene1.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.scene1).setVisibility(View.INVISIBLE);
            }
        }, 200);
    }
    private void hatdisp(){
        TextView passA = findViewById(R.id.hata);
        String passa = String.valueOf(global.hata);
        passA.setText(passa);
        TextView passB = findViewById(R.id.hatb);
        String passb = String.valueOf(global.hatb);
        passB.setText(passb);
        TextView passC = findViewById(R.id.hatc);
        String passc = String.valueOf(global.hatc);
        passC.setText(passc);
    }

    /**
     * Clears the selection and resets all 16 item slots to the base background. Any new item
     * button must be added here too, or its highlight will not clear.
     */
    private void selectRelease(){
        global.selected=0;

        item1.setBackgroundResource(R.drawable.c_item_base);
        item2.setBackgroundResource(R.drawable.c_item_base);
        item3.setBackgroundResource(R.drawable.c_item_base);
        item4.setBackgroundResource(R.drawable.c_item_base);
        item5.setBackgroundResource(R.drawable.c_item_base);
        item6.setBackgroundResource(R.drawable.c_item_base);
        item7.setBackgroundResource(R.drawable.c_item_base);
        item8.setBackgroundResource(R.drawable.c_item_base);
        item9.setBackgroundResource(R.drawable.c_item_base);
        item10.setBackgroundResource(R.drawable.c_item_base);
        item11.setBackgroundResource(R.drawable.c_item_base);
        item12.setBackgroundResource(R.drawable.c_item_base);
        item13.setBackgroundResource(R.drawable.c_item_base);
        item14.setBackgroundResource(R.drawable.c_item_base);
        item15.setBackgroundResource(R.drawable.c_item_base);
        item16.setBackgroundResource(R.drawable.c_item_base);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Music resumes only when sound is enabled.
        if(global.sound){
            global.musicStart();
        }
    }


    /**
     * Left empty so the system back key does nothing. Navigation happens only through the in-game
     * back buttons.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onStop(){
        super.onStop();

        // Progress is saved every time the activity stops, so state changed in global up to this
        // point is written out.
        save.onSaveonStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        // first_stage is set to 1 on every pause, whether or not the game continues.
        global.first_stage=1;
        // When setteigamen is nonzero, the music is not stopped and keeps playing through the
        // pause.
        if(global.setteigamen == 0) {
            global.musicStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops every held view and shared reference. Nothing in this activity may use them after
        // this point.
        mStage = null;
        openingAnimation = null;
        title_system = null;
        title_pesimari = null;
        title_line = null;

        intent = null;
        global = null;
        item1 = null;
        item2 = null;
        item3 = null;
        item4 = null;
        item5 = null;
        item6 = null;
        item7 = null;
        item8 = null;
        item9 = null;
        item10 = null;
        item11 = null;
        item12 = null;
        item13 = null;
        item14 = null;
        item15 = null;
        item16 = null;
        aboutFrame = null;
        closeBtn = null;
        aboutItem = null;

        handler = null;
    }
}
