package com.cyraren.escapefrompesimari;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Main play screen. It holds the 16-slot item bar and three title buttons. On creation it either
 * starts the opening or restores the item icons and scene kept in the shared Global state.
 */
public class GameActivity extends Activity {

    // フィールド変数をメンバ変数とする
    private RelativeLayout mStage;
    private View title_system;
    private View title_pesimari;
    private View title_line;

    /**
     * Slot N is tied to global.itemN for its icon and whether it reacts to taps, and to the value
     * N in global.selected and global.aboutFrame.
     */
    private ImageButton item1, item2, item3, item4, item5, item6, item7, item8, item9, item10, item11, item12, item13, item14, item15, item16;
    private ImageButton aboutItem;
    private RelativeLayout aboutFrame;
    private Intent intent;

    Activity activity;
    String appName;
    ImageButton closeBtn;
    Global global;
    Save save;

    private AnimatorSet openingAnimation = new AnimatorSet();
    private AnimatorSet end1Animation = new AnimatorSet();
    private AnimatorSet end2Animation = new AnimatorSet();
    private AnimatorSet coffeeAnimation = new AnimatorSet();
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ステータスバーを非表示に
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);


        // レイアウトを activity_game.xml ファイルから読み込んで画面の表示を作成します
        setContentView(R.layout.activity_game);

        appName = this.getPackageName();
        activity = this;
        // The cast only works if the manifest names Global as the application class; otherwise it
        // throws ClassCastException here.
        global = (Global)this.getApplication();
        mStage = (RelativeLayout) findViewById(R.id.game_stage_layout);
        title_system = findViewById(R.id.game_setup);
        title_pesimari = findViewById(R.id.game_Pesimari);
        title_line = findViewById(R.id.game_Line);

        item1 = (ImageButton) findViewById(R.id.item1);
        item2 = (ImageButton) findViewById(R.id.item2);
        item3 = (ImageButton) findViewById(R.id.item3);
        item4 = (ImageButton) findViewById(R.id.item4);
        item5 = (ImageButton) findViewById(R.id.item5);
        item6 = (ImageButton) findViewById(R.id.item6);
        item7 = (ImageButton) findViewById(R.id.item7);
        item8 = (ImageButton) findViewById(R.id.item8);
        item9 = (ImageButton) findViewById(R.id.item9);
        item10 = (ImageButton) findViewById(R.id.item10);
        item11 = (ImageButton) findViewById(R.id.item11);
        item12 = (ImageButton) findViewById(R.id.item12);
        item13 = (ImageButton) findViewById(R.id.item13);
        item14 = (ImageButton) findViewById(R.id.item14);
        item15 = (ImageButton) findViewById(R.id.item15);
        item16 = (ImageButton) findViewById(R.id.item16);

        // Must be created before the reload below, which calls save.onLoadonStop().
        save = new Save(this);

        // 広告の取得
        AdView adView = (AdView)findViewById(R.id.game_adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // loadAd runs asynchronously, so the rest of onCreate does not wait for the ad.
        adView.loadAd(adRequest);

        // Each title button starts its own activity. With CLEAR_TOP, if that activity is already
        // in the task, the activities above it are finished instead of another copy being stacked
        // on top.
        title_system.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(final View v){

                // Set before startActivity, so the value is already in Global when SetupActivity
                // is created.
                global.setteigamen = 1;
                intent = new Intent(getApplicationContext(),SetupActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }
        });

        title_pesimari.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(final View v){
                intent = new Intent(getApplicationContext(),PesimariActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }
        });

        title_line.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(final View v){
                intent = new Intent(getApplicationContext(),LineActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }
        });

        // Stored state is read and music started only when reshantei is 0. Any other value keeps
        // whatever is already in Global, so the screen is rebuilt from memory and the music is not
        // started again.
        if(global.reshantei==0) {
            // Must run before the first_stage switch and the icon switches below, because they
            // read the values this loads.
            save.onLoadonStop();
            if(global.sound)global.musicStart();
        }
        // 0 shows the opening scene and 1 resumes play. Any other value loads no scene layout, and
        // only the item tap handlers are set up.
        switch(global.first_stage){
            case 0:
                onChange(R.layout.opening);
                break;
            case 1:

                // For every slot, a value with no case, including 0, leaves the image from
                // activity_game.xml. The number picks which version of the icon is shown; for
                // example, global.item5 == 3 shows l_item5_3.
                switch (global.item1) {
                    case 1:
                        item1.setImageResource(R.drawable.l_item1_1);
                        break;
                }
                switch (global.item2) {
                    case 1:
                        item2.setImageResource(R.drawable.l_item2_1);
                        break;
                }
                switch (global.item3) {
                    case 1:
                        item3.setImageResource(R.drawable.l_item3_1);
                        break;
                    case 2:
                        item3.setImageResource(R.drawable.l_item3_2);
                        break;
                }
                switch (global.item4) {
                    case 1:
                        item4.setImageResource(R.drawable.l_item4_1);
                        break;
                    case 2:
                        item4.setImageResource(R.drawable.l_item4_2);
                        break;
                }
                switch (global.item5) {
                    case 1:
                        item5.setImageResource(R.drawable.l_item5_1);
                        break;
                    case 2:
                        item5.setImageResource(R.drawable.l_item5_2);
                        break;
                    case 3:
                        item5.setImageResource(R.drawable.l_item5_3);
                        break;
                }
                switch (global.item6) {
                    case 1:
                        item6.setImageResource(R.drawable.l_item6_1);
                        break;
                    case 2:
                        item6.setImageResource(R.drawable.l_item6_2);
                        break;
                    case 3:
                        item6.setImageResource(R.drawable.l_item6_3);
                        break;
                    case 4:
                        item6.setImageResource(R.drawable.l_item6_4);
                        break;
                }
                switch (global.item7) {
                    case 1:
                        item7.setImageResource(R.drawable.l_item7_1);
                        break;
                    case 2:
                        item7.setImageResource(R.drawable.l_item7_1);
                        break;
                    case 3:
                        item7.setImageResource(R.drawable.l_item7_1);
                        break;
                }
                switch (global.item8) {
                    case 1:
                        item8.setImageResource(R.drawable.l_item8_1);
                        break;
                    case 2:
                        item8.setImageResource(R.drawable.l_item8_2);
                        break;
                }
                switch (global.item9) {
                    case 1:
                        item9.setImageResource(R.drawable.l_item9_1);
                        break;
                    case 2:
                        item9.setImageResource(R.drawable.l_item9_2);
                        break;
                }
                switch (global.item10) {
                    case 1:
                        item10.setImageResource(R.drawable.l_item10_1);
                        break;
                }
                switch (global.item11) {
                    case 1:
                        item11.setImageResource(R.drawable.l_item11_1);
                        break;
                }
                switch (global.item12){
                    case 1:
                        item12.setImageResource(R.drawable.l_item12_1);
                        break;
                    case 2:
                        item12.setImageResource(R.drawable.l_item12_2);
                        break;
                    case 3:
                        item12.setImageResource(R.drawable.l_item12_3);
                        break;
                }
                switch (global.item13){
                    case 1:
                        item13.setImageResource(R.drawable.l_item13_1);
                        break;
                }
                switch (global.item14){
                    case 1:
                        item14.setImageResource(R.drawable.l_item14_1);
                        break;
                }
                switch (global.item15){
                    case 1:
                        item15.setImageResource(R.drawable.l_item15_1);
                        break;
                    case 2:
                        item15.setImageResource(R.drawable.l_item15_2);
                        break;
                }
                switch (global.item16){
                    case 1:
                        item16.setImageResource(R.drawable.l_item16_1);
                        break;
                }

                // 保存された場面を復元する
                switch(global.bamen){
                    case "r1":onChange(R.layout.r1); break;
                    case "r1ta":onChange(R.layout.r1ta); break;
                    case "r1tabx":onChange(R.layout.r1tabx); break;
                    case "r1tabxop":onChange(R.layout.r1tabxop); break;
                    case "r1tachr":onChange(R.layout.r1tachr); break;
                    case "r1tacofe1":onChange(R.layout.r1tacofe1); break;
                    case "r1tacofemv":onChange(R.layout.r1tacofemv); break;
                    case "r1tacofe2":onChange(R.layout.r1tacofe2); break;
                    case "r1tacofe2up":onChange(R.layout.r1tacofe2up); break;
                    case "r1takaba":onChange(R.layout.r1takaba); break;
                    case "r1takabaop":onChange(R.layout.r1takabaop); break;
                    case "r1tawin":onChange(R.layout.r1tawin); break;
                    case "r1dr":onChange(R.layout.r1dr); break;
                    case "r1pl":onChange(R.layout.r1pl); break;
                    case "r1plup":onChange(R.layout.r1plup); break;
                    case "r2":onChange(R.layout.r2); break;
                    case "r2right":onChange(R.layout.r2right); break;
                    case "r2rightwin":onChange(R.layout.r2rightwin); break;
                    case "r2righttori":onChange(R.layout.r2righttori); break;
                    case "r2rightbx":onChange(R.layout.r2rightbx); break;
                    case "r2rightbxop":onChange(R.layout.r2rightbxop); break;
                    case "r2left":onChange(R.layout.r2left); break;
                    case "r2leftpic":onChange(R.layout.r2leftpic); break;
                    case "r2leftwin":onChange(R.layout.r2leftwin); break;
                    case "r2hasigo":onChange(R.layout.r2hasigo); break;
                    case "r3":onChange(R.layout.r3); break;
                    case "r3ten":onChange(R.layout.r3ten); break;
                    case "r3ten2":onChange(R.layout.r3ten2); break;
                    case "r3ten2op":onChange(R.layout.r3ten2op); break;
                    case "r3right":onChange(R.layout.r3right); break;
                    case "r3righthk":onChange(R.layout.r3righthk); break;
                    case "r3righthk2":onChange(R.layout.r3righthk2); break;
                    case "r3righthk3":onChange(R.layout.r3righthk3); break;
                    case "r3righttb":onChange(R.layout.r3righttb); break;
                    case "r3righttbop1":onChange(R.layout.r3righttbop1); break;
                    case "r3pesimari":onChange(R.layout.r3pesimari); break;
                    case "r3cake":onChange(R.layout.r3cake); break;
                    case "r3cakeop":onChange(R.layout.r3cakeop); break;
                    case "r3ct":onChange(R.layout.r3ct); break;
                    case "r3ctkg":onChange(R.layout.r3ctkg); break;
                    case "r3ctkgop":onChange(R.layout.r3ctkgop); break;
                    case "r3cttori":onChange(R.layout.r3cttori); break;
                    case "r3ctbk":onChange(R.layout.r3ctbk); break;
                    case "r3ctwin":onChange(R.layout.r3ctwin); break;
                    case "r4":onChange(R.layout.r4); break;
                    case "r4lk":onChange(R.layout.r4lk); break;
                    case "r4lkcup":onChange(R.layout.r4lkcup); break;
                    case "r4lks1":onChange(R.layout.r4lks1); break;
                    case "r4lks1op":onChange(R.layout.r4lks1op); break;
                    case "r4lkhat":onChange(R.layout.r4lkhat); break;
                    case "r4lkhatop":onChange(R.layout.r4lkhatop); break;
                    case "r4win":onChange(R.layout.r4win); break;
                    // Any name not listed, including an empty string, restarts the player in r1.
                    default:onChange(R.layout.r1); break;
                }
                break;
        }
        // Tap handling, the same for all 16 slots. A slot whose value is 0 or less ignores taps.
        // The first tap on a held item selects it. A second tap while it is still selected opens
        // its detail view, with aboutFrame set to the slot number.
        item1.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(final View v){

                if(global.item1>=1) {
                    switch (global.selected) {
                        case 1:
                            // onViewItem() takes no argument, so the slot to show is passed
                            // through aboutFrame, which must be set first.
                            global.aboutFrame = 1;
                            onViewItem();
                            break;
                        default:
                            // Called while selected still holds the previous slot number, before
                            // it is overwritten. For example, with slot 3 selected, tapping slot 1
                            // runs selectRelease() with selected == 3 and then sets it to 1.
                            selectRelease();
                            global.selected = 1;
                            // Only the newly selected slot is given the highlight background here.
                            item1.setBackgroundResource(R.drawable.c_item_selected);
                            break;
                    }
                }

            }
        });

        item2.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(final View v){

                // Same pattern as slot 1. The checked item field, the case label, the aboutFrame
                // value, the selected value and the highlighted button must all use the same slot
                // number, or a tap opens or highlights the wrong item.
                if(global.item2>=1) {
                    switch (global.selected) {
                        case 2:
                            global.aboutFrame = 2;
                            onViewItem();
                            break;
                        default:
                            selectRelease();
                            global.selected = 2;
                            item2.setBackgroundResource(R.drawable.c_item_selected);
                            break;
                    }
                }
            }
        });

        item3.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(final View v){

                if(global.item3>=1) {
                    switch (global.selected) {
                        case 3:
                            global.aboutFrame = 3;
                            onViewItem();
                            break;
                        default:
                            selectRelease();
                            global.selected = 3;
                            item3.setBackgroundResource(R.drawable.c_item_selected);
                            break;
                    }
                }
            }
        });

        item4.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(final View v){

                if(global.item4>=1) {
                    switch (global.selected) {
                        case 4:
                            global.aboutFrame = 4;
                            onViewItem();
                            break;
                        default:
                            selectRelease();
                            global.selected = 4;
                            item4.setBackgroundResource(R.drawable.c_item_selected);
                            break;
                    }
                }
            }
        });

        item5.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(final View v){

                if(global.item5>=1) {
                    switch (global.selected) {
                        case 5:
                            global.aboutFrame = 5;
                            onViewItem();
                            break;
                        default:
                            selectRelease();
                            global.selected = 5;
                            item5.setBackgroundResource(R.drawable.c_item_selected);
                            break;
                    }
                }
            }
        });

        item6.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(final View v){

                if(global.item6>=1) {
                    switch (global.selected) {
                        case 6:
                            global.aboutFrame = 6;
                            onViewItem();
                            break;
                        default:
                            selectRelease();
                            global.selected = 6;
                            item6.setBackgroundResource(R.drawable.c_item_selected);
                            break;
                    }
                }
            }
        });

        item7.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(final View v){

                if(global.item7>=1) {
                    switch (global.selected) {
                        case 7:
                            global.aboutFrame = 7;
                            onViewItem();
                            break;
                        default:
                            selectRelease();
                            global.selected = 7;
                            item7.setBackgroundResource(R.drawable.c_item_selected);
                            break;
                    }
                }
            }
        });

        item8.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(final View v){

                if(global.item8>=1) {
                    switch (global.selected) {
                        case 8:
                            global.aboutFrame = 8;
                            onViewItem();
                            break;
                        default:
                            selectRelease();
                            global.selected = 8;
                            item8.setBackgroundResource(R.drawable.c_item_selected);
                            break;
                    }
                }
            }
        });

        item9.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(final View v){

                if(global.item9>=1) {
                    switch (global.selected) {
                        case 9:
                            global.aboutFrame = 9;
                            onViewItem();
                            break;
                        default:
                            selectRelease();
                            global.selected = 9;
                            item9.setBackgroundResource(R.drawable.c_item_selected);
                            break;
                    }
                }
            }
        });

        item10.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(final View v){

                if(global.item10>=1) {
                    switch (global.selected) {
                        case 10:
                            global.aboutFrame = 10;
                            onViewItem();
                            break;
                        default:
                            selectRelease();
                            global.selected = 10;
                            item10.setBackgroundResource(R.drawable.c_item_selected);
                            break;
                    }
                }
            }
        });

        item11.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(final View v){

                if(global.item11>=1) {
                    switch (global.selected) {
                        case 11:
                            global.aboutFrame = 11;
                            onViewItem();
                            break;
                        default:
                            selectRelease();
                            global.selected = 11;
                            item11.setBackgroundResource(R.drawable.c_item_selected);
                            break;
                    }
                }
            }
        });

        item12.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(final View v){

                if(global.item12>=1) {
                    switch (global.selected) {
                        case 12:
                            global.aboutFrame = 12;
                            onViewItem();
                            break;
                        default:
                            selectRelease();
                            global.selected = 12;
                            item12.setBackgroundResource(R.drawable.c_item_selected);
                            break;
                    }
                }
            }
        });

        item13.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(final View v){

                if(global.item13>=1) {
                    switch (global.selected) {
                        case 13:
                            global.aboutFrame = 13;
                            onViewItem();
                            break;
                        default:
                            selectRelease();
                            global.selected = 13;
                            item13.setBackgroundResource(R.drawable.c_item_selected);
                            break;
                    }
                }
            }
        });

        item14.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(final View v){

                if(global.item14>=1) {
                    switch (global.selected) {
                        case 14:
                            global.aboutFrame = 14;
                            onViewItem();
                            break;
                        default:
                            selectRelease();
                            global.selected = 14;
                            item14.setBackgroundResource(R.drawable.c_item_selected);
                            break;
                    }
                }
            }
        });

        item15.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(final View v){

                if(global.item15>=1) {
                    switch (global.selected) {
                        case 15:
                            global.aboutFrame = 15;
                            onViewItem();
                            break;
                        default:
                            selectRelease();
                            global.selected = 15;
                            item15.setBackgroundResource(R.drawable.c_item_selected);
                            break;
                    }
                }
            }
        });

        item16.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(final View v){

                if(global.item16>=1) {
                    switch (global.selected) {
                        case 16:
                            global.aboutFrame = 16;
                            onViewItem();
                            break;
                        default:
                            selectRelease();
                            global.selected = 16;
                            item16.setBackgroundResource(R.drawable.c_item_selected);
                            break;
                    }
                }
            }
        });



    }

}
