/*
 * Runs the whole escape game on one screen: a fixed bar of sixteen inventory buttons, a detail
 * panel for the chosen item, and a stage container that holds one scene layout at a time. onChange
 * clears the stage, inflates a layout and calls the matching setup method. Each setup method
 * writes its layout key to global.bamen, shows or hides overlays from flags on Global, and
 * attaches tap handlers that read and update those same flags before calling onChange again. Item
 * puzzles work by selection: a tap on an inventory button stores its index in global.selected,
 * scene handlers test that index, change item states, then call selectRelease and onViewItem.
 * onCreate rebuilds the inventory and the current scene from Global, and the lifecycle callbacks
 * pass saving to Save and music control to Global.
 */
package com.cyraren.escapefrompesimari;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The activity keeps only view references and animator sets between calls; every value a scene
 * needs again later lives on the Global object, which onCreate reads to rebuild the screen after a
 * restart.
 */
public class GameActivity extends Activity {

    // フィールド変数をメンバ変数とする
    private RelativeLayout mStage;
    /**
     * Header views found in onCreate; each opens another activity with NEW_TASK and CLEAR_TOP, and
     * only the title_system handler also sets global.setteigamen before leaving.
     */
    private View title_system;
    private View title_pesimari;
    private View title_line;

    /**
     * Each button mirrors global.itemN: 0 means the item has not been found and its slot stays
     * blank, positive values are owned forms that each have their own inventory picture, and
     * negative values (-1, -2, -5) mark an item that has been set down in a scene, which also
     * resets the slot to c_item_base.
     */
    private ImageButton item1, item2, item3, item4, item5, item6, item7, item8, item9, item10, item11, item12, item13, item14, item15, item16;
    /**
     * Button inside whichever detail panel is currently inflated; onViewItem looks it up again
     * after each inflation, so panel listeners that use this field act on the newest panel.
     */
    private ImageButton aboutItem;
    /**
     * Container for the detail panel; onViewItem empties and refills it on each call, and the
     * panel's close button empties it again.
     */
    private RelativeLayout aboutFrame;
    /**
     * Shared by the three header handlers, each of which overwrites it before calling
     * startActivity.
     */
    private Intent intent;

    Activity activity;
    String appName;
    ImageButton closeBtn;
    /**
     * The Application object cast to Global. It holds all game state this activity reads and
     * writes, so the scene methods keep nothing of their own between calls.
     */
    Global global;
    /**
     * Built in onCreate with this activity as context; used to load state on a fresh start and to
     * save it in onStop.
     */
    Save save;

    /**
     * Sequences the intro fades; the skip handler cancels it and then sets the field to null.
     */
    private AnimatorSet openingAnimation = new AnimatorSet();
    /**
     * The two ending sequences each get their own set; they are started once by end1 and end2
     * respectively.
     */
    private AnimatorSet end1Animation = new AnimatorSet();
    private AnimatorSet end2Animation = new AnimatorSet();
    /**
     * Chains the two fades of the coffee scene; a listener added in r1tacofemv moves the stage to
     * r1tacofe2 when the whole set ends.
     */
    private AnimatorSet coffeeAnimation = new AnimatorSet();
    /**
     * Created while the activity object is constructed on the UI thread, so it posts to the main
     * looper and every delayed task below (button flashes, message hides, delayed code checks)
     * runs on the UI thread; onDestroy removes all pending tasks.
     */
    Handler handler = new Handler();

    /**
     * Builds the screen and restores the game. With global.first_stage 0 the intro plays; with 1
     * every inventory button gets the picture for its saved state and the stage is rebuilt from
     * the saved key in global.bamen. Item button listeners are attached only after the stage is
     * populated.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ステータスバーを非表示に
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);


        // レイアウトを activity_game.xml ファイルから読み込んで画面の表示を作成します
        setContentView(R.layout.activity_game);

        appName = this.getPackageName();
        activity = this;
        // The application class must be Global for this cast to succeed; otherwise the cast throws
        // ClassCastException before anything is shown.
        global = (Global)this.getApplication();
        // Every scene layout is inflated into this container, so it must be found before any
        // onChange call below.
        mStage = (RelativeLayout) findViewById(R.id.game_stage_layout);
        title_system = findViewById(R.id.game_setup);
        title_pesimari = findViewById(R.id.game_Pesimari);
        title_line = findViewById(R.id.game_Line);

        // All sixteen lookups must succeed before the restore switch that follows, because it
        // calls setImageResource on these buttons.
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

        // Created before the reshantei check below, which may ask it to load saved values into
        // Global.
        save = new Save(this);

        // 広告の取得
        AdView adView = (AdView)findViewById(R.id.game_adView);
        // A fresh request is built for each onCreate; the banner loads independently of the game
        // state.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Opening the setup screen flags global.setteigamen first so that the onPause triggered by
        // leaving does not stop the music.
        title_system.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(final View v){

                // onPause only calls musicStop while setteigamen is 0, so setting it to 1 here
                // keeps playback running into the setup screen.
                global.setteigamen = 1;
                intent = new Intent(getApplicationContext(),SetupActivity.class);
                // CLEAR_TOP reuses an existing instance of the target activity in the task and
                // removes activities above it, instead of stacking another copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }
        });

        // Unlike the setup button, this and the next handler leave setteigamen untouched, so
        // onPause stops the music on the way out.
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

        // Saved values are loaded and music started here only when global.reshantei is 0;
        // otherwise whatever Global already holds is used as it stands.
        if(global.reshantei==0) {
            save.onLoadonStop();
            if(global.sound)global.musicStart();
        }
        // first_stage stays 0 until the first onPause sets it to 1; 0 plays the intro and 1
        // restores the saved position. No other value has a case, so no scene is inflated for it.
        switch(global.first_stage){
            case 0:
                onChange(R.layout.opening);
                break;
            case 1:

                // Each saved state picks its inventory picture. State 0 and the negative
                // placed-in-scene states match no case, so the button keeps the image the layout
                // gave it.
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
                // States 1, 2 and 3 all use the same inventory picture; states 2 and 3 only change
                // what the detail panel shows.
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
                    // Each key is the layout name a scene method last wrote; any unknown key
                    // restarts in r1. global.bamen must not be null here, because a switch on a
                    // null String throws NullPointerException.
                    case "r1":onChange(R.layout.r1); break;
                    case "r1ta":onChange(R.layout.r1ta); break;
                    case "r1tabx":onChange(R.layout.r1tabx); break;
                    case "r1tabxop":onChange(R.layout.r1tabxop); break;
                    case "r1tachr":onChange(R.layout.r1tachr); break;
                    case "r1tacofe1":onChange(R.layout.r1tacofe1); break;
                    // Restoring this key replays the coffee animation from its start, since
                    // r1tacofemv begins the fades again.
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
                    // Covers keys not listed above, including any value left by a layout that
                    // never writes global.bamen.
                    default:onChange(R.layout.r1); break;
                }
                break;
        }
        // All sixteen listeners share one rule: a slot holding state 0 or a negative state ignores
        // taps, the first tap selects and highlights the item, and a second tap on the already
        // selected item opens its detail panel. A selected item1 is what r3righthk checks.
        item1.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(final View v){

                // ">= 1" shuts out both unfound items (0) and items currently set down in a scene
                // (negative values).
                if(global.item1>=1) {
                    switch (global.selected) {
                        case 1:
                            // global.aboutFrame tells onViewItem which panel to inflate; the panel
                            // handlers change it later to jump to a newly gained item.
                            global.aboutFrame = 1;
                            onViewItem();
                            break;
                        default:
                            // selectRelease resets global.selected to 0 and clears every
                            // highlight, so it has to run before the new index is stored;
                            // reversed, the selection would be wiped at once.
                            selectRelease();
                            global.selected = 1;
                            // Only the background changes on selection; the foreground image still
                            // shows the item's current state.
                            item1.setBackgroundResource(R.drawable.c_item_selected);
                            break;
                    }
                }

            }
        });

        // A selected item2 is tested by the item4 detail panel, where it upgrades item4 from state
        // 1 to state 2.
        item2.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(final View v){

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

        // A selected item3 is checked at state 1 by r3ten2 and at state 2 by r1tacofe1.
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

        // A selected item5 counts in r1tacofe1 only when it is at state 3.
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

        // Selecting item7 is what lets r2righttori accept it.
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

        // A selected item8 is tested by the item5 panel (upgrading item5 from 1 to 2) and, at
        // state 2, by r3ten.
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

        // r2hasigo accepts a selected item9 at state 1; the slots in r3righttbop1 accept it only
        // at state 2.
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

        // A selected item10 can be set into any empty slot of r3righttbop1, whatever its state.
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

        // A selected item12 is tested at state 2 by r1tabx, at state 1 by r2leftpic and at state 3
        // by the slots in r3righttbop1.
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

        // r3cake opens when item13 is selected, and the item stays in the inventory.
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

        // r1dr accepts a selected item14 while global.dr is neither 1 nor 2.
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

	// Shows the detail panel for the item chosen in global.aboutFrame.
	private void onViewItem(){
		// The panel is rebuilt from scratch on every call, which lets panel handlers change an
		// item state and call onViewItem again to redraw; that call also detaches the button that
		// was just tapped.
		aboutFrame = (RelativeLayout)findViewById(R.id.game_about_frame);
		aboutFrame.removeAllViews();
		// Values outside 1 to 16 match no case and inflate no panel.
		switch (global.aboutFrame){
			case 1:
				getLayoutInflater().inflate(R.layout.about1, aboutFrame);
				break;
			case 2:
				
				getLayoutInflater().inflate(R.layout.about2, aboutFrame);
				break;
			case 3:
				
				getLayoutInflater().inflate(R.layout.about3, aboutFrame);
				// Looked up right after inflation so it refers to the new panel's button, not one
				// from an earlier panel.
				aboutItem = (ImageButton)findViewById(R.id.about_item);
				switch(global.item3){
					case 1:
						aboutItem.setBackgroundResource(R.drawable.item3_1);
						break;
					case 2:
						aboutItem.setBackgroundResource(R.drawable.item3_2);
						break;
				}
				break;
			case 4:
				
				getLayoutInflater().inflate(R.layout.about4, aboutFrame);
				aboutItem = (ImageButton)findViewById(R.id.about_item);
				// State 1 is shown with the item4_2 picture and state 2 with item4_1.
				switch(global.item4){
					case 1:
						aboutItem.setBackgroundResource(R.drawable.item4_2);
						break;
					case 2:
						aboutItem.setBackgroundResource(R.drawable.item4_1);
						break;
				}
				aboutItem.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						// In state 1 a selected item2 upgrades item4 to 2; any other selection
						// shows the ms_1 text for one second. State 2 only ever shows ms_4.
						switch(global.item4){
							case 1:
								if(global.selected == 2){
									global.item4 = 2;
									item4.setImageResource(R.drawable.l_item4_2);
									if(global.chime)
										global.chmStart();
									global.aboutFrame = 4;
									selectRelease();
									onViewItem();
									// onViewItem above has already replaced this button; clearing
									// its listener makes sure the upgrade runs once per tap.
									v.setOnClickListener(null);
								}
								else{
									// msdisp acts as a one-message lock: while it is 1 no new
									// message is shown, and the hide posted for 1000 ms later only
									// acts, and releases the lock, if msdisp is still 1.
									if(global.msdisp == 0){
										global.msdisp = 1;
										TextView ms = (TextView)findViewById(R.id.ms);
										ms.setText(R.string.ms_1);
										ms.setVisibility(View.VISIBLE);
										// The runnable looks up R.id.ms again at run time rather
										// than holding the TextView.
										handler.postDelayed(new Runnable() {
											@Override
											public void run() {
												if(global.msdisp == 1){
													findViewById(R.id.ms).setVisibility(View.INVISIBLE);
													global.msdisp = 0;
												}
											}
										}, 1000);
									}
								}
								break;
							case 2:
								if(global.msdisp == 0){
									global.msdisp = 1;
									TextView ms = (TextView)findViewById(R.id.ms);
									ms.setText(R.string.ms_4);
									ms.setVisibility(View.VISIBLE);
									handler.postDelayed(new Runnable() {
										@Override
										public void run() {
											if(global.msdisp == 1){
												findViewById(R.id.ms).setVisibility(View.INVISIBLE);
												global.msdisp = 0;
											}
										}
									}, 1000);
								}
								break;
						}
					}
				});
				break;
			case 5:
				
				getLayoutInflater().inflate(R.layout.about5, aboutFrame);
				aboutItem = (ImageButton)findViewById(R.id.about_item);
				switch(global.item5){
					case 1:
						aboutItem.setBackgroundResource(R.drawable.item5_1);
						break;
					case 2:
						aboutItem.setBackgroundResource(R.drawable.item5_2);
						break;
					case 3:
						aboutItem.setBackgroundResource(R.drawable.item5_3);
						break;
				}
				aboutItem.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						// State 1 needs a selected item8 to become 2; tapping in state 2 turns
						// item5 into state 3 and gives item9 at state 1; state 3 only shows ms_7.
						switch(global.item5){
							case 1:
								if(global.selected == 8){
									global.item5 = 2;
									item5.setImageResource(R.drawable.l_item5_2);
									if(global.chime)
										global.chmStart();
									global.aboutFrame = 5;
									selectRelease();
									onViewItem();
									v.setOnClickListener(null);
								}
								else{
									if(global.msdisp == 0){
										global.msdisp = 1;
										TextView ms = (TextView)findViewById(R.id.ms);
										ms.setText(R.string.ms_2);
										ms.setVisibility(View.VISIBLE);
										handler.postDelayed(new Runnable() {
											@Override
											public void run() {
												if(global.msdisp == 1){
													findViewById(R.id.ms).setVisibility(View.INVISIBLE);
													global.msdisp = 0;
												}
											}
										}, 1000);
									}
								}
								break;
							case 2:
								// One tap changes two inventory slots: item9 appears at state 1
								// and item5 moves to its final state 3.
								global.item9 = 1;
								item9.setImageResource(R.drawable.l_item9_1);
								global.item5 = 3;
								item5.setImageResource(R.drawable.l_item5_3);
								if(global.chime)
									global.chmStart();
								// Pointing aboutFrame at 9 before the redraw shows the newly
								// gained item9 instead of item5.
								global.aboutFrame = 9;
								selectRelease();
								onViewItem();
								v.setOnClickListener(null);
								break;
							case 3:
								if(global.msdisp == 0){
									global.msdisp = 1;
									TextView ms = (TextView)findViewById(R.id.ms);
									ms.setText(R.string.ms_7);
									ms.setVisibility(View.VISIBLE);
									handler.postDelayed(new Runnable() {
										@Override
										public void run() {
											if(global.msdisp == 1){
												findViewById(R.id.ms).setVisibility(View.INVISIBLE);
												global.msdisp = 0;
											}
										}
									}, 1000);
								}
								break;
						}
					}
				});
				break;
			case 6:
				
				getLayoutInflater().inflate(R.layout.about6, aboutFrame);
				aboutItem = (ImageButton)findViewById(R.id.about_item);
				// r4lkcup sets cupms to 1 when item6 changes from one nonzero state to another;
				// the ms_10 text shows once, and cupms is cleared so later openings stay silent.
				// Example: item6 going 0 → 2 leaves cupms alone, while 2 → 3 sets it and the next
				// item6 panel shows the message.
				if(global.msdisp == 0 && global.cupms == 1){
					global.msdisp = 1;
					global.cupms = 0;
					TextView ms = (TextView)findViewById(R.id.ms);
					ms.setText(R.string.ms_10);
					ms.setVisibility(View.VISIBLE);
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							if(global.msdisp == 1){
								findViewById(R.id.ms).setVisibility(View.INVISIBLE);
								global.msdisp = 0;
							}
						}
					}, 1000);
				}
				// Four states each have their own panel picture; other values leave the layout's
				// default.
				switch(global.item6){
					case 1:
						aboutItem.setBackgroundResource(R.drawable.item6_1);
						break;
					case 2:
						aboutItem.setBackgroundResource(R.drawable.item6_2);
						break;
					case 3:
						aboutItem.setBackgroundResource(R.drawable.item6_3);
						break;
					case 4:
						aboutItem.setBackgroundResource(R.drawable.item6_4);
						break;
				}
				aboutItem.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						// Only the first tap changes the picture: state 2 shows item6_12 and every
						// other state item6_11. The listener is then removed until the panel is
						// rebuilt.
						if(global.item6 == 2)
							aboutItem.setBackgroundResource(R.drawable.item6_12);
						else
							aboutItem.setBackgroundResource(R.drawable.item6_11);
						v.setOnClickListener(null);
					}
				});
				break;
			case 7:
				
				getLayoutInflater().inflate(R.layout.about7, aboutFrame);
				aboutItem = (ImageButton)findViewById(R.id.about_item);
				switch(global.item7){
					case 1:
						aboutItem.setBackgroundResource(R.drawable.item7_1);
						break;
					case 2:
						aboutItem.setBackgroundResource(R.drawable.item7_2);
						break;
					case 3:
						aboutItem.setBackgroundResource(R.drawable.item7_3);
						break;
				}
				aboutItem.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						// Tapping cycles state 1 to 2 while item4 is still 0, otherwise to 3; a
						// tap in state 2 gives item4 at state 1 and returns item7 to 1; state 3
						// goes back to 1. Example: with item4 missing, taps go 1 → 2 → item4
						// gained; afterwards they go 1 → 3 → 1.
						switch(global.item7){
							case 1:
								if(global.item4 == 0){
									global.item7 = 2;
									aboutItem.setBackgroundResource(R.drawable.item7_2);
								}
								else{
									global.item7 = 3;
									aboutItem.setBackgroundResource(R.drawable.item7_3);
								}
								break;
							case 2:
								// item4 is handed out here at state 1, the state the item4 panel
								// later needs for its own upgrade.
								global.item4 = 1;
								item4.setImageResource(R.drawable.l_item4_1);
								global.item7 = 1;
								if(global.chime)
									global.chmStart();
								global.aboutFrame = 4;
								selectRelease();
								onViewItem();
								v.setOnClickListener(null);
								break;
							case 3:
								global.item7 = 1;
								aboutItem.setBackgroundResource(R.drawable.item7_1);
								break;
						}
					}
				});
				break;
			case 8:
				
				getLayoutInflater().inflate(R.layout.about8, aboutFrame);
				aboutItem = (ImageButton)findViewById(R.id.about_item);
				switch(global.item8){
				case 1:
					aboutItem.setBackgroundResource(R.drawable.item8_1);
					break;
				case 2:
					aboutItem.setBackgroundResource(R.drawable.item8_2);
					break;
				}
				break;
			case 9:
				
				getLayoutInflater().inflate(R.layout.about9, aboutFrame);
				aboutItem = (ImageButton)findViewById(R.id.about_item);
				// Only states 1 and 2 have panel pictures; the placed state -1 never reaches here
				// because a placed item cannot be selected.
				switch(global.item9){
					case 1:
						aboutItem.setBackgroundResource(R.drawable.item9_1);
						break;
					case 2:
						aboutItem.setBackgroundResource(R.drawable.item9_2);
						break;
				}
				break;
			case 10:
				
				getLayoutInflater().inflate(R.layout.about10, aboutFrame);
				break;
			case 11:
				
				getLayoutInflater().inflate(R.layout.about11, aboutFrame);
				break;
			case 12:
				
				getLayoutInflater().inflate(R.layout.about12, aboutFrame);
				aboutItem = (ImageButton)findViewById(R.id.about_item);
				// States 1 to 3 follow item12 through r3ctkgop, r2leftpic and r1tabxop.
				switch(global.item12){
					case 1:
						aboutItem.setBackgroundResource(R.drawable.item12_1);
						break;
					case 2:
						aboutItem.setBackgroundResource(R.drawable.item12_2);
						break;
					case 3:
						aboutItem.setBackgroundResource(R.drawable.item12_3);
						break;
				}
				break;
			case 13:
				
				getLayoutInflater().inflate(R.layout.about13, aboutFrame);
				break;
			case 14:
				
				getLayoutInflater().inflate(R.layout.about14, aboutFrame);
				break;
			case 15:
				
				getLayoutInflater().inflate(R.layout.about15, aboutFrame);
				aboutItem = (ImageButton)findViewById(R.id.about_item);
				// Only state 1 gets a tap handler; in state 2 the picture is shown and the button
				// does nothing.
				switch(global.item15){
					case 1:
						aboutItem.setBackgroundResource(R.drawable.item15_1);
						aboutItem.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								
								// The check repeats the state test so a tap after another redraw
								// cannot convert the item twice; it turns item15 into state 2 and
								// gives item16 at state 1, then shows item16's panel.
								if(global.item15 == 1){
									global.item16 = 1;
									item16.setImageResource(R.drawable.l_item16_1);
									global.item15 = 2;
									item15.setImageResource(R.drawable.l_item15_2);
									if(global.chime)
										global.chmStart();
									global.aboutFrame = 16;
									selectRelease();
									onViewItem();
									v.setOnClickListener(null);
								}
							}
						});
						break;
					case 2:
						aboutItem.setBackgroundResource(R.drawable.item15_2);
						break;
				}
				break;
			case 16:
				
				getLayoutInflater().inflate(R.layout.about16, aboutFrame);
				aboutItem = (ImageButton)findViewById(R.id.about_item);
				// The item16 panel only ever shows the ms_3 text, with the same one-second lock as
				// the other messages.
				aboutItem.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						if(global.msdisp == 0){
							global.msdisp = 1;
							TextView ms = (TextView)findViewById(R.id.ms);
							ms.setText(R.string.ms_3);
							ms.setVisibility(View.VISIBLE);
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									if(global.msdisp == 1){
										findViewById(R.id.ms).setVisibility(View.INVISIBLE);
										global.msdisp = 0;
									}
								}
							}, 1000);
						}
					}
				});
				break;
		}
		// Every panel layout must contain R.id.about_x, because the close handler is attached
		// after the switch whatever panel was inflated.
		closeBtn = (ImageButton)findViewById(R.id.about_x);
		closeBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// States 2 and 3 of item7 exist only while its panel is open, so closing returns
				// it to 1 and the next opening starts from the base picture.
				if(global.item7 >= 2)
					global.item7 = 1;
				if(global.msdisp == 1){
					global.msdisp = 0;
					findViewById(R.id.ms).setVisibility(View.INVISIBLE);
				}
				// Closing also drops the selection, so an item has to be chosen again before it
				// can be used on a scene.
				global.selected = 0;
				selectRelease();
				aboutFrame.removeAllViews();
			}
		});
	}

	// Replaces the stage with the given layout and sets up its screen.
	private void onChange(int xml){
		
		// Clearing first means the findViewById calls in the setup methods only find the new
		// scene's views, since every scene reuses the same ids such as cp1, back and scene1.
		mStage.removeAllViews();
		getLayoutInflater().inflate(xml, mStage);
		// Every layout that can be restored from global.bamen has a case here, plus the intro and
		// ending layouts, whose setup methods never write bamen; a layout missing from this switch
		// would be shown with no handlers.
		switch(xml){
			case R.layout.end0:
				end0();
				break;
			case R.layout.end1:
				end1();
				break;
			case R.layout.end2:
				end2();
				break;
			case R.layout.opening:
				opening();
				break;
			case R.layout.opening2:
				opening2();
				break;
			case R.layout.r1:
				r1();
				break;
			case R.layout.r1dr:
				r1dr();
				break;
			case R.layout.r1pl:
				r1pl();
				break;
			case R.layout.r1plup:
				r1plup();
				break;
			case R.layout.r1ta:
				r1ta();
				break;
			case R.layout.r1tabx:
				r1tabx();
				break;
			case R.layout.r1tabxop:
				r1tabxop();
				break;
			case R.layout.r1tachr:
				r1tachr();
				break;
			case R.layout.r1tacofe1:
				r1tacofe1();
				break;
			case R.layout.r1tacofe2:
				r1tacofe2();
				break;
			case R.layout.r1tacofe2up:
				r1tacofe2up();
				break;
			case R.layout.r1tacofemv:
				r1tacofemv();
				break;
			case R.layout.r1takaba:
				r1takaba();
				break;
			case R.layout.r1takabaop:
				r1takabaop();
				break;
			case R.layout.r1tawin:
				r1tawin();
				break;
			case R.layout.r2:
				r2();
				break;
			case R.layout.r2hasigo:
				r2hasigo();
				break;
			case R.layout.r2left:
				r2left();
				break;
			case R.layout.r2leftpic:
				r2leftpic();
				break;
			case R.layout.r2leftwin:
				r2leftwin();
				break;
			case R.layout.r2right:
				r2right();
				break;
			case R.layout.r2rightbx:
				r2rightbx();
				break;
			case R.layout.r2rightbxop:
				r2rightbxop();
				break;
			case R.layout.r2righttori:
				r2righttori();
				break;
			case R.layout.r2rightwin:
				r2rightwin();
				break;
			case R.layout.r3:
				r3();
				break;
			case R.layout.r3cake:
				r3cake();
				break;
			case R.layout.r3cakeop:
				r3cakeop();
				break;
			case R.layout.r3ct:
				r3ct();
				break;
			case R.layout.r3ctbk:
				r3ctbk();
				break;
			case R.layout.r3ctkg:
				r3ctkg();
				break;
			case R.layout.r3ctkgop:
				r3ctkgop();
				break;
			case R.layout.r3cttori:
				r3cttori();
				break;
			case R.layout.r3ctwin:
				r3ctwin();
				break;
			case R.layout.r3pesimari:
				r3pesimari();
				break;
			case R.layout.r3right:
				r3right();
				break;
			case R.layout.r3righthk:
				r3righthk();
				break;
			case R.layout.r3righthk2:
				r3righthk2();
				break;
			case R.layout.r3righthk3:
				r3righthk3();
				break;
			case R.layout.r3righttb:
				r3righttb();
				break;
			case R.layout.r3righttbop1:
				r3righttbop1();
				break;
			case R.layout.r3ten:
				r3ten();
				break;
			case R.layout.r3ten2:
				r3ten2();
				break;
			case R.layout.r3ten2op:
				r3ten2op();
				break;
			case R.layout.r4:
				r4();
				break;
			case R.layout.r4lk:
				r4lk();
				break;
			case R.layout.r4lkcup:
				r4lkcup();
				break;
			case R.layout.r4lkhat:
				r4lkhat();
				break;
			case R.layout.r4lkhatop:
				r4lkhatop();
				break;
			case R.layout.r4lks1:
				r4lks1();
				break;
			case R.layout.r4lks1op:
				r4lks1op();
				break;
			case R.layout.r4win:
				r4win();
				break;
		}
	}

	/**
	 * Plays the intro: fades in the backdrop, shows four text lines one after another, then fades
	 * in the title and the start view while fading out skp. Tapping skp at any point cancels the
	 * set and moves on through opening2.
	 */
	private void opening(){
		final View lay = findViewById(R.id.layout_opening);
		final View tle = findViewById(R.id.title);
		final View skp = findViewById(R.id.skp);
		final View sta = findViewById(R.id.sta);
		final View ms1 = findViewById(R.id.ms1);
		final View ms2 = findViewById(R.id.ms2);
		final View ms3 = findViewById(R.id.ms3);
		final View ms4 = findViewById(R.id.ms4);
		
		// Everything that fades in starts transparent; skp is left visible because t2 fades it
		// out.
		lay.setAlpha(0);
		tle.setAlpha(0);
		sta.setAlpha(0);
		ms1.setAlpha(0);
		ms2.setAlpha(0);
		ms3.setAlpha(0);
		ms4.setAlpha(0);
		
		final ObjectAnimator anime1 = ObjectAnimator.ofFloat(lay, "alpha",0,1);
		final ObjectAnimator anime2 = ObjectAnimator.ofFloat(ms1, "alpha",0,1);
		final ObjectAnimator anime3 = ObjectAnimator.ofFloat(ms1, "alpha",1,0);
		final ObjectAnimator anime4= ObjectAnimator.ofFloat(ms2, "alpha",0,1);
		final ObjectAnimator anime5= ObjectAnimator.ofFloat(ms2, "alpha",1,0);
		final ObjectAnimator anime6 = ObjectAnimator.ofFloat(ms3, "alpha",0,1);
		final ObjectAnimator anime7 = ObjectAnimator.ofFloat(ms3, "alpha",1,0);
		final ObjectAnimator anime8= ObjectAnimator.ofFloat(ms4, "alpha",0,1);
		final ObjectAnimator anime9= ObjectAnimator.ofFloat(ms4, "alpha",1,0);
		final ObjectAnimator t1= ObjectAnimator.ofFloat(tle, "alpha",0,1);
		// t1, t2 and t3 share one start delay, so the title and start view appear as skp
		// disappears.
		final ObjectAnimator t2= ObjectAnimator.ofFloat(skp, "alpha",1,0);
		final ObjectAnimator t3= ObjectAnimator.ofFloat(sta, "alpha",0,1);
		
		// All start delays other than anime1's are counted from the end of anime1, as explained at
		// the play call below.
		anime1.setDuration(2000);
		anime1.setStartDelay(500);
		anime2.setDuration(1000);
		anime2.setStartDelay(500);
		anime3.setDuration(1000);
		anime3.setStartDelay(5500);
		anime4.setDuration(1000);
		anime4.setStartDelay(7000);
		anime5.setDuration(1000);
		anime5.setStartDelay(11000);
		anime6.setDuration(1000);
		anime6.setStartDelay(12500);
		anime7.setDuration(1000);
		anime7.setStartDelay(16500);
		anime8.setDuration(1000);
		anime8.setStartDelay(18000);
		anime9.setDuration(1000);
		anime9.setStartDelay(22000);
		t1.setDuration(1000);
		t1.setStartDelay(23500);
		t2.setDuration(500);
		t2.setStartDelay(23500);
		t3.setDuration(500);
		t3.setStartDelay(23500);
		
		// Builder.before ties every listed animator to the end of anime1, not to the one before
		// it, so each start delay counts from 2500 ms (500 delay plus 2000 duration). Worked
		// timeline: ms1 is in from 3000 to 4000 ms and fades out from 8000 ms, ms2 fades in at
		// 9500 ms, ms4 fades out from 24500 ms, and the title fades in from 26000 ms.
		openingAnimation.play(anime1).before(anime2)
		.before(anime3).before(anime4).before(anime5)
		.before(anime6).before(anime7).before(anime8)
		.before(anime9).before(t1)
		.before(t2).before(t3);
	    
		// The set runs on its own; nothing moves to the game until skp is tapped.
		openingAnimation.start();
	    
		skp.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Cancelling first stops the remaining fades from running against views that
				// onChange is about to remove.
				openingAnimation.cancel();
				openingAnimation = null;
				onChange(R.layout.opening2);
			}
		});
		
	}

	/**
	 * Shows the opening2 layout for one second, then starts play in r1.
	 */
	private void opening2(){
		handler.postDelayed(new Runnable() {
			
			public void run() {
				onChange(R.layout.r1);
			}
		}, 1000);
	}

	/**
	 * First ending step: prepares an interstitial ad on Global, clears and locks the inventory,
	 * fades in the congratulation view and then chooses the final ending, end2 when item16 is at
	 * state 1 and end1 otherwise.
	 */
	private void end0(){
		
		// The ad object is created and loading is requested before any ending text plays; its
		// listener sets global.interstitialread to 1 once onAdLoaded fires.
		global.interstitial = new InterstitialAd(GameActivity.this);
		global.interstitial.setAdUnitId(global.UnitID);
		AdRequest adRequest = new AdRequest.Builder().build();
		global.interstitial.loadAd(adRequest);
		global.interstitial.setAdListener(new AdListener(){
			public void onAdLoaded(){
				global.interstitialread =1;
			}
		});
		// Set at once, without waiting for the ad to load.
		global.interstitialAd = 1;
		
		final View scene1 = findViewById(R.id.congrats);

		scene1.setAlpha(0);
		
		// The selection is cleared before the buttons are disabled so no highlighted item stays on
		// the locked bar.
		selectRelease();
		
		// Disabling the sixteen buttons stops item taps during the ending; the ending handlers
		// finish the activity, and nothing here enables them again.
		findViewById(R.id.item1).setEnabled(false);
		findViewById(R.id.item2).setEnabled(false);
		findViewById(R.id.item3).setEnabled(false);
		findViewById(R.id.item4).setEnabled(false);
		findViewById(R.id.item5).setEnabled(false);
		findViewById(R.id.item6).setEnabled(false);
		findViewById(R.id.item7).setEnabled(false);
		findViewById(R.id.item8).setEnabled(false);
		findViewById(R.id.item9).setEnabled(false);
		findViewById(R.id.item10).setEnabled(false);
		findViewById(R.id.item11).setEnabled(false);
		findViewById(R.id.item12).setEnabled(false);
		findViewById(R.id.item13).setEnabled(false);
		findViewById(R.id.item14).setEnabled(false);
		findViewById(R.id.item15).setEnabled(false);
		findViewById(R.id.item16).setEnabled(false);
		
		final ObjectAnimator anime = ObjectAnimator.ofFloat(scene1, "alpha",0,1);
		anime.setDuration(2000);
		anime.setStartDelay(500);
		anime.start();
		// The listener is attached just after start; the scene switch happens when the 2000 ms
		// fade ends, about 2.5 s after end0 is shown.
		anime.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				mStage.removeAllViews();
				// item16 at state 1 is the only thing that chooses the longer ending; any other
				// value plays end1.
				if(global.item16 == 1)
					onChange(R.layout.end2);
				else
					onChange(R.layout.end1);
			}
		});
	}

	/**
	 * Ending without item16: fades in the backdrop, shows three text lines one after another, then
	 * reveals scene1 and ms6. The res view is not faded and can be tapped at any time to return to
	 * the title screen.
	 */
	private void end1(){
		
		final View lay = findViewById(R.id.layout_end1);
		final View res = findViewById(R.id.res);
		final View ms1 = findViewById(R.id.ms1);
		final View ms2 = findViewById(R.id.ms2);
		final View ms3 = findViewById(R.id.ms3);
		final View ms6 = findViewById(R.id.ms6);
		final View scene1 = findViewById(R.id.scene1);
		
		// res is not in this list, so it is visible and tappable from the first frame.
		lay.setAlpha(0);
		ms1.setAlpha(0);
		ms2.setAlpha(0);
		ms3.setAlpha(0);
		ms6.setAlpha(0);
		scene1.setAlpha(0);
		
		final ObjectAnimator anime1 = ObjectAnimator.ofFloat(lay, "alpha",0,1);
		final ObjectAnimator anime2 = ObjectAnimator.ofFloat(ms1, "alpha",0,1);
		final ObjectAnimator anime3 = ObjectAnimator.ofFloat(ms1, "alpha",1,0);
		final ObjectAnimator anime4= ObjectAnimator.ofFloat(ms2, "alpha",0,1);
		final ObjectAnimator anime5= ObjectAnimator.ofFloat(ms2, "alpha",1,0);
		final ObjectAnimator anime6 = ObjectAnimator.ofFloat(ms3, "alpha",0,1);
		final ObjectAnimator anime7 = ObjectAnimator.ofFloat(ms3, "alpha",1,0);
		final ObjectAnimator anime8 = ObjectAnimator.ofFloat(scene1, "alpha",0,1);
		final ObjectAnimator anime9 = ObjectAnimator.ofFloat(ms6, "alpha",0,1);
		
		anime1.setDuration(2000);
		anime1.setStartDelay(500);
		anime2.setDuration(1000);
		anime2.setStartDelay(500);
		anime3.setDuration(1000);
		anime3.setStartDelay(4500);
		anime4.setDuration(1000);
		anime4.setStartDelay(6000);
		anime5.setDuration(1000);
		anime5.setStartDelay(10000);
		anime6.setDuration(1000);
		anime6.setStartDelay(11500);
		anime7.setDuration(1000);
		anime7.setStartDelay(15500);
		anime8.setDuration(1000);
		anime8.setStartDelay(17000);
		anime9.setDuration(1000);
		anime9.setStartDelay(19000);
		
		// As in the intro, every delay counts from anime1's end at 2500 ms: ms1 in at 3000 ms and
		// out at 7000 ms, ms2 in at 8500 ms, ms3 in at 14000 ms, scene1 at 19500 ms and ms6 at
		// 21500 ms.
		end1Animation.play(anime1).before(anime2)
		.before(anime3).before(anime4).before(anime5)
		.before(anime6).before(anime7).before(anime8)
		.before(anime9);
	    
		end1Animation.start();
		
		// Clears the game state on Global, stops the music if it was playing, opens the title
		// screen and finishes this activity so it is not kept below the title.
		res.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				global.onGlobalClear();
				if(global.sound){
					global.musicStop();
				}
				Intent intent = new Intent(getApplicationContext(),TitleActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				// The listener is dropped before finish so a quick second tap cannot start the
				// title screen twice.
				v.setOnClickListener(null);
				finish();
			}
		});
	}

	/**
	 * Ending with item16: like end1 but longer, with a scene1 picture chosen from item6 and an
	 * extra coin view and message. The res view behaves as in end1.
	 */
	private void end2(){
		
		final View lay = findViewById(R.id.layout_end2);
		final View res = findViewById(R.id.res);
		final View scene1 = findViewById(R.id.scene1);
		final View coin = findViewById(R.id.scene2);
		final View ms1 = findViewById(R.id.ms1);
		final View ms2 = findViewById(R.id.ms2);
		final View ms3 = findViewById(R.id.ms3);
		final View ms4 = findViewById(R.id.ms4);
		final View ms5 = findViewById(R.id.ms5);
		final View ms6 = findViewById(R.id.ms6);
		
		// item6 states 1, 3 and 4 each pick a picture for scene1; any other value, including 2 and
		// 0, hides it.
		switch(global.item6){
		case 1:
			scene1.setBackgroundResource(R.drawable.end2_3);
			break;
		case 3:
			scene1.setBackgroundResource(R.drawable.end2_4);
			break;
		case 4:
			scene1.setBackgroundResource(R.drawable.end2_2);
			break;
		default:
			scene1.setVisibility(View.INVISIBLE);
			break;
		}
		
		
		// scene1 and res are not faded in; scene1 is visible from the start unless the switch
		// above hid it.
		lay.setAlpha(0);
		coin.setAlpha(0);
		ms1.setAlpha(0);
		ms2.setAlpha(0);
		ms3.setAlpha(0);
		ms4.setAlpha(0);
		ms5.setAlpha(0);
		ms6.setAlpha(0);
		
		final ObjectAnimator anime1 = ObjectAnimator.ofFloat(lay, "alpha",0,1);
		final ObjectAnimator anime2 = ObjectAnimator.ofFloat(ms1, "alpha",0,1);
		final ObjectAnimator anime3 = ObjectAnimator.ofFloat(ms1, "alpha",1,0);
		final ObjectAnimator anime4= ObjectAnimator.ofFloat(ms2, "alpha",0,1);
		final ObjectAnimator anime5= ObjectAnimator.ofFloat(ms2, "alpha",1,0);
		final ObjectAnimator anime6 = ObjectAnimator.ofFloat(ms3, "alpha",0,1);
		final ObjectAnimator anime7 = ObjectAnimator.ofFloat(ms3, "alpha",1,0);
		final ObjectAnimator anime8 = ObjectAnimator.ofFloat(ms4, "alpha",0,1);
		final ObjectAnimator anime9 = ObjectAnimator.ofFloat(ms4, "alpha",1,0);
		final ObjectAnimator anime10 = ObjectAnimator.ofFloat(coin, "alpha",0,1);
		final ObjectAnimator anime11 = ObjectAnimator.ofFloat(ms5, "alpha",0,1);
		final ObjectAnimator anime12 = ObjectAnimator.ofFloat(ms5, "alpha",1,0);
		final ObjectAnimator anime13= ObjectAnimator.ofFloat(ms6, "alpha",0,1);
		
		anime1.setDuration(2000);
		anime1.setStartDelay(500);
		anime2.setDuration(1000);
		anime2.setStartDelay(500);
		anime3.setDuration(1000);
		anime3.setStartDelay(4500);
		anime4.setDuration(1000);
		anime4.setStartDelay(6000);
		anime5.setDuration(1000);
		anime5.setStartDelay(10000);
		anime6.setDuration(1000);
		anime6.setStartDelay(11500);
		anime7.setDuration(1000);
		anime7.setStartDelay(15500);
		anime8.setDuration(1000);
		anime8.setStartDelay(17000);
		anime9.setDuration(1000);
		anime9.setStartDelay(21000);
		anime10.setDuration(1000);
		anime10.setStartDelay(22500);
		anime11.setDuration(1000);
		anime11.setStartDelay(24000);
		anime12.setDuration(1000);
		anime12.setStartDelay(28000);
		anime13.setDuration(1000);
		anime13.setStartDelay(30000);
		
		
		// Timeline from anime1's end at 2500 ms: ms4 fades out at 23500 ms, the coin view appears
		// at 25000 ms, ms5 shows from 26500 ms and ms6 from 32500 ms.
		end2Animation.play(anime1).before(anime2)
		.before(anime3).before(anime4).before(anime5)
		.before(anime6).before(anime7).before(anime8)
		.before(anime9).before(anime10).before(anime11)
		.before(anime12).before(anime13);
	    
		end2Animation.start();
		
		// Same exit as end1: clear Global, stop music, open the title screen, finish.
		res.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				global.onGlobalClear();
				if(global.sound){
					global.musicStop();
				}
				Intent intent = new Intent(getApplicationContext(),TitleActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				v.setOnClickListener(null);
				finish();
			}
		});
	}

	/**
	 * Main view of the first room: records "r1", shows scene1 once the coffee event has happened,
	 * and links three close-ups and the rooms to either side.
	 */
	private void r1(){
		
		global.bamen = "r1";
		
		final ImageView scene1 = (ImageView)findViewById(R.id.scene1);
		
		ImageButton cp1 = (ImageButton)findViewById(R.id.cp1);
		ImageButton cp2 = (ImageButton)findViewById(R.id.cp2);
		ImageButton cp3 = (ImageButton)findViewById(R.id.cp3);
		ImageButton left = (ImageButton)findViewById(R.id.left);
		ImageButton right = (ImageButton)findViewById(R.id.right);
		
		// global.coffee is set by r1tacofemv; the same flag changes r1ta, r1tacofe routing and r4.
		if(global.coffee == 1)
			scene1.setVisibility(View.VISIBLE);
		
		// The close-ups r1ta, r1dr and r1pl go back through modori, which returns to the room
		// stored in global.sceneBack; r1ta is also reachable from r4 and r1dr and r1pl from r2.
		cp1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onChange(R.layout.r1ta);
				v.setOnClickListener(null);
			}
		});
		
		cp2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onChange(R.layout.r1dr);
				v.setOnClickListener(null);
			}
		});
		
		cp3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onChange(R.layout.r1pl);
				v.setOnClickListener(null);
			}
		});
		
		left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Moving between rooms stores the destination room, so close-ups opened there
				// return to it.
				global.sceneBack = "r2";
				onChange(R.layout.r2);
				v.setOnClickListener(null);
			}
		});
		
		right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				global.sceneBack = "r4";
				onChange(R.layout.r4);
				v.setOnClickListener(null);
			}
		});
		
	}

	/**
	 * Table close-up: records "r1ta" and links the box, chair, coffee spot, window and, while
	 * item3 has not been found, an extra spot leading to r1takaba.
	 */
	private void r1ta(){
		
		global.bamen = "r1ta";
		
		final ImageView scene1 = (ImageView)findViewById(R.id.scene1);
		
		ImageButton cp1 = (ImageButton)findViewById(R.id.cp1);
		ImageButton cp2 = (ImageButton)findViewById(R.id.cp2);
		ImageButton cp3 = (ImageButton)findViewById(R.id.cp3);
		ImageButton cp4 = (ImageButton)findViewById(R.id.cp4);
		ImageButton cp5 = (ImageButton)findViewById(R.id.cp5);
		ImageButton back = (ImageButton)findViewById(R.id.back);
		
		if(global.coffee == 1)
			scene1.setVisibility(View.VISIBLE);
		// cp4 only appears while item3 is 0; once item3 is collected the path to r1takaba is
		// hidden.
		if(global.item3 == 0)
			cp4.setVisibility(View.VISIBLE);
		
		cp1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onChange(R.layout.r1tabx);
				v.setOnClickListener(null);
			}
		});
		
		cp2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onChange(R.layout.r1tachr);
				v.setOnClickListener(null);
			}
		});
		
		cp3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// After the coffee event this spot opens r1tacofe2 instead of r1tacofe1.
				if(global.coffee == 1)
					onChange(R.layout.r1tacofe2);
				else
					onChange(R.layout.r1tacofe1);
				v.setOnClickListener(null);
			}
		});
		
		cp4.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onChange(R.layout.r1takaba);
				v.setOnClickListener(null);
			}
		});
		
		cp5.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onChange(R.layout.r1tawin);
				v.setOnClickListener(null);
			}
		});
		
		// Back uses modori because this view can be reached from both r1 and r4.
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				modori();
				v.setOnClickListener(null);
			}
		});
		
		
	}

	/**
	 * Box close-up: it opens on the first try only with item12 at state 2 selected; after that
	 * global.r1box stays 1 and the box opens with no selection.
	 */
	private void r1tabx(){
		
		global.bamen = "r1tabx";
		
		ImageButton cp1 = (ImageButton)findViewById(R.id.cp1);
		ImageButton back = (ImageButton)findViewById(R.id.back);
		
		cp1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// item12 is not used up by opening the box; r1tabxop is where it changes state.
				if(global.r1box == 1 || (global.selected == 12 && global.item12 == 2)){
					global.r1box = 1;
					onChange(R.layout.r1tabxop);
					v.setOnClickListener(null);
				}else{
					// Briefly show the locked state, then restore the box image
					final View base = findViewById(R.id.base);
					base.setBackgroundResource(R.drawable.r1tabx_2);
					handler.postDelayed(new Runnable() {
						public void run() {
							base.setBackgroundResource(R.drawable.r1tabx_1);
						}
					},200);
				}
			}
		});
		
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onChange(R.layout.r1ta);
				v.setOnClickListener(null);
			}
		});
		
	}

	/**
	 * Opened box: scene1 and cp1 appear only while item12 is at state 2, and tapping takes it to
	 * state 3.
	 */
	private void r1tabxop(){
		
		global.bamen = "r1tabxop";
		
		final ImageView scene1 = (ImageView)findViewById(R.id.scene1);
		
		ImageButton cp1 = (ImageButton)findViewById(R.id.cp1);
		ImageButton back = (ImageButton)findViewById(R.id.back);
		
		// Below state 2 the item has not been brought here yet, and at state 3 it has already been
		// taken, so both views stay hidden in either case.
		if(global.item12 == 2){
			scene1.setVisibility(View.VISIBLE);
			cp1.setVisibility(View.VISIBLE);
		}
		
		cp1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// item12 moves from 2 to 3, the state the slots in r3righttbop1 accept.
				global.item12 = 3;
				
				findViewById(R.id.scene1).setVisibility(View.INVISIBLE);
				item12.setImageResource(R.drawable.l_item12_3);
				if(global.chime){					
					global.chmStart();
				}
				global.aboutFrame = 12;
				// The selection is cleared and the item12 panel opened so the change is shown at
				// once.
				selectRelease();
				onViewItem();
				v.setOnClickListener(null);
			}
		});
		
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onChange(R.layout.r1tabx);
				v.setOnClickListener(null);
			}
		});
		
		
	}

	/**
	 * Chair close-up with only a back button to r1ta.
	 */
	private void r1tachr(){
		
		global.bamen = "r1tachr";
		
		ImageButton back = (ImageButton)findViewById(R.id.back);
		
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onChange(R.layout.r1ta);
				v.setOnClickListener(null);
			}
		});
		
	}

	/**
	 * Coffee spot before the event: global.cokona drives two steps, first item5 at state 3
	 * selected sets cokona to 1 and shows scene1, then item3 at state 2 selected starts the
	 * r1tacofemv scene.
	 */
	private void r1tacofe1(){

		global.bamen = "r1tacofe1";
		
		//シーン
		final ImageView scene1 = (ImageView) findViewById(R.id.scene1);
		
		//ボタン
		final ImageButton cp1 = (ImageButton) findViewById(R.id.cp1);
		final ImageButton back = (ImageButton) findViewById(R.id.back);
		
		// scene1 is shown again on later visits once the first step is done.
		if(global.cokona == 1){
			scene1.setVisibility(View.VISIBLE);
		}
		
		cp1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Any cokona value other than 0 or 1 makes the spot do nothing.
				switch(global.cokona){
				case 0:
					if(global.selected == 5 && global.item5 == 3){
						global.cokona = 1;
						findViewById(R.id.scene1).setVisibility(View.VISIBLE);
						// The ms_5 text uses R.id.mms and the same msdisp lock as the panel
						// messages.
						if(global.msdisp == 0){
							global.msdisp = 1;
							TextView mms = (TextView) findViewById(R.id.mms);
							mms.setText(R.string.ms_5);
							mms.setVisibility(View.VISIBLE);
							handler.postDelayed(new Runnable() {   
								   public void run() {
									   if(global.msdisp == 1){
											findViewById(R.id.mms).setVisibility(View.INVISIBLE);
											global.msdisp = 0;
									   }
								   }}, 1000);
						}
					}
					break;
				case 1:
					// Neither item is removed from the inventory by this step.
					if(global.selected == 3 && global.item3 == 2){
						onChange(R.layout.r1tacofemv);
						v.setOnClickListener(null);
					}
					break;
				default:
					break;
				}
				
			}
		});
		
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Releasing the lock before leaving also makes the pending hide skip its
				// findViewById(R.id.mms) call, which would otherwise run against the next scene.
				if(global.msdisp == 1){
					global.msdisp = 0;
					findViewById(R.id.mms).setVisibility(View.INVISIBLE);
				}
				onChange(R.layout.r1ta);
				v.setOnClickListener(null);
			}
		});
	}

	/**
	 * Coffee scene: sets the event flag, shows the ms_6 text, fades scene1 in and out and then
	 * moves to r1tacofe2, with the setup header disabled during the first fade.
	 */
	private void r1tacofemv(){

		global.bamen = "r1tacofemv";

		// The flag is set at once, so the event counts as done even if the activity stops
		// mid-animation; a restore with this key replays only the animation.
		global.coffee = 1;
		// Re-enabled in step1's end listener; keeping it disabled stops the setup screen opening
		// in the middle of the fade.
		findViewById(R.id.game_setup).setEnabled(false);

		final View scene1 = findViewById(R.id.scene1);
		// scene1 starts transparent so step1 can fade it in from 0.
		scene1.setAlpha(0);
		ObjectAnimator step1,step2;
		step1 = ObjectAnimator.ofFloat(scene1, "alpha", 0f, 1f);
		step2 = ObjectAnimator.ofFloat(scene1, "alpha", 1f, 0f);
		
		// The text only appears if no other message holds the msdisp lock.
		if(global.msdisp == 0){
			global.msdisp = 1;
			TextView mms = (TextView) findViewById(R.id.mms);
			mms.setText(R.string.ms_6);
			mms.setVisibility(View.VISIBLE);
		}
		
	
		// Timeline: step1 waits 800 ms and runs to 2000 ms; in the set step2 starts when step1
		// ends, plus its own 2300 ms delay, so it fades out from 4300 to 5800 ms, after which the
		// stage moves to r1tacofe2.
		step1.setDuration(1200);
		step1.setStartDelay(800);
		step2.setDuration(1500);
		step2.setStartDelay(2300);


		// When step1 starts the ms_6 text is hidden and the lock released, so the message stays up
		// only until the fade begins.
		step1.addListener(new Animator.AnimatorListener() {
			   public void onAnimationStart(Animator arg0) {
					   if(global.msdisp == 1){
						   findViewById(R.id.mms).setVisibility(View.INVISIBLE);
						   global.msdisp = 0;
					   }
			   } 
	
			   public void onAnimationRepeat(Animator arg0) {
			   }
		
			   public void onAnimationEnd(Animator arg0) {
					// The base picture is swapped under scene1 at the end of step1, so step2's
					// fade-out shows the new picture.
					findViewById(R.id.game_setup).setEnabled(true);
					findViewById(R.id.base).setBackgroundResource(R.drawable.r1tacofe2_1);
			   } 
		
			   public void onAnimationCancel(Animator arg0) {
			   }
		});

		
		// The scene change is tied to the end of the whole set, not to a fixed delay.
		coffeeAnimation.addListener(new Animator.AnimatorListener() {
			   public void onAnimationStart(Animator arg0) {
			   }
			   public void onAnimationRepeat(Animator arg0) {
			   }
			   public void onAnimationEnd(Animator arg0) {
				   onChange(R.layout.r1tacofe2);
			   }
			   public void onAnimationCancel(Animator arg0) {
			   }
		  });
		
		// before makes step2 wait for step1 to end, so its start delay counts from there.
		coffeeAnimation.play(step1).before(step2);
		coffeeAnimation.start();
	}

	/**
	 * Coffee spot after the event: one spot zooms into r1tacofe2up and back returns to r1ta.
	 */
	private void r1tacofe2(){

		global.bamen = "r1tacofe2";
		
		//ボタン
		final ImageButton cp1 = (ImageButton) findViewById(R.id.cp1);
		final ImageButton back = (ImageButton) findViewById(R.id.back);
		
		cp1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onChange(R.layout.r1tacofe2up);
				v.setOnClickListener(null);
			}
		});
		
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onChange(R.layout.r1ta);
				v.setOnClickListener(null);
			}
		});
	}

	/**
	 * Zoomed view whose only button returns to r1tacofe2.
	 */
	private void r1tacofe2up(){

		global.bamen = "r1tacofe2up";

		//ボタン
		final ImageButton back = (ImageButton) findViewById(R.id.back);
		
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onChange(R.layout.r1tacofe2);
				v.setOnClickListener(null);
			}
		});
	}

	/**
	 * Four-pad lock: each pad flashes its own picture for 200 ms and adds a digit to
	 * global.kabapass; the full code opens r1takabaop, but only while item3 is 0.
	 */
	private void r1takaba(){

		global.bamen = "r1takaba";
		
		//ボタン
		final ImageButton cp1 = (ImageButton) findViewById(R.id.cp1);
		final ImageButton cp2 = (ImageButton) findViewById(R.id.cp2);
		final ImageButton cp3 = (ImageButton) findViewById(R.id.cp3);
		final ImageButton cp4 = (ImageButton) findViewById(R.id.cp4);
		final ImageButton back = (ImageButton) findViewById(R.id.back);
		
		// Reset on entry so digits typed on an earlier visit do not count.
		global.kabapass = "";

		cp1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				findViewById(R.id.scene1).setBackgroundResource(R.drawable.r1takaba_11);
				findViewById(R.id.scene1).setVisibility(View.VISIBLE);
				// Only this pad checks the code, because the target ends in "1". Since cp2
				// replaces the entry with "2" and the target starts with "2", a correct entry must
				// begin with cp2: cp2, cp1, cp3, cp1, cp4, cp3, cp3, cp1 builds "21314331" and the
				// last tap schedules kabapass().
				global.kabapass += "1";
				// A wrong digit does not clear the entry; the string keeps growing until the next
				// cp2 tap starts over.
				if(global.kabapass.equals("21314331") && global.item3 == 0){
					kabapass();
				}
				
				// The flash hides after 200 ms whatever the code check did.
				handler.postDelayed(new Runnable() {   
					   public void run() {
						   findViewById(R.id.scene1).setVisibility(View.INVISIBLE);
					   }}, 200);
			}
		});
		
		cp2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				findViewById(R.id.scene1).setBackgroundResource(R.drawable.r1takaba_12);
				findViewById(R.id.scene1).setVisibility(View.VISIBLE);
				// Assignment, not append: any tap on cp2 starts a fresh entry.
				global.kabapass = "2";

				handler.postDelayed(new Runnable() {   
					   public void run() {
						   findViewById(R.id.scene1).setVisibility(View.INVISIBLE);
					   }}, 200);
			}
		});
		
		cp3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				findViewById(R.id.scene1).setBackgroundResource(R.drawable.r1takaba_13);
				findViewById(R.id.scene1).setVisibility(View.VISIBLE);
				global.kabapass += "3";

				handler.postDelayed(new Runnable() {   
					   public void run() {
						   findViewById(R.id.scene1).setVisibility(View.INVISIBLE);
					   }}, 200);
			}
		});
		
		cp4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				findViewById(R.id.scene1).setBackgroundResource(R.drawable.r1takaba_14);
				findViewById(R.id.scene1).setVisibility(View.VISIBLE);
				global.kabapass += "4";

				handler.postDelayed(new Runnable() {   
					   public void run() {
						   findViewById(R.id.scene1).setVisibility(View.INVISIBLE);
					   }}, 200);
			}
		});
		
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onChange(R.layout.r1ta);
				v.setOnClickListener(null);
			}
		});
	}

	/**
	 * Opened lock: scene1 shows while item3 is still 0, and cp1 gives item3 at state 1.
	 */
	private void r1takabaop(){

		global.bamen = "r1takabaop";
		
		//シーン
		final ImageView scene1 = (ImageView) findViewById(R.id.scene1);
		
		//ボタン
		final ImageButton cp1 = (ImageButton) findViewById(R.id.cp1);
		final ImageButton back = (ImageButton) findViewById(R.id.back);
		
		// Once item3 is collected the opened view shows nothing to take.
		if(global.item3 == 0){
			scene1.setVisibility(View.VISIBLE);
		}
		
		cp1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Gains item3 at state 1, the state r3ten2 checks before item3 moves to 2.
				global.item3 = 1;
				findViewById(R.id.scene1).setVisibility(View.INVISIBLE);
				item3.setImageResource(R.drawable.l_item3_1);
				if(global.chime){
					global.chmStart();
				}
				global.aboutFrame = 3;
				selectRelease();
				onViewItem();
				v.setOnClickListener(null);
			}
		});
		
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// If item3 was not taken, the first back tap collects it and stays on this view;
				// the listener stays attached, so the next tap leaves.
				if(global.item3 == 0){
					global.item3 = 1;
					findViewById(R.id.scene1).setVisibility(View.INVISIBLE);
					item3.setImageResource(R.drawable.l_item3_1);
					if(global.chime){
						global.chmStart();
					}
					global.aboutFrame = 3;
					selectRelease();
					onViewItem();
				}else{
					onChange(R.layout.r1ta);
					v.setOnClickListener(null);
				}
			}
		});
		
	}

	/**
	 * Waits 600 ms, then opens the lock only if the entry still equals the code, item3 is still 0
	 * and the stage is still r1takaba; a further digit or leaving the view in the meantime cancels
	 * the switch.
	 */
	private void kabapass(){
		handler.postDelayed(new Runnable() {   
			   public void run() {
				   // The bamen check keeps the delayed switch from replacing a scene the player
				   // moved to within those 600 ms.
				   if(global.kabapass.equals("21314331") && global.item3 == 0 && global.bamen.equals("r1takaba")){
					   onChange(R.layout.r1takabaop);
				   }
			   }}, 600);
	}

	/**
	 * Window close-up with only a back button to r1ta.
	 */
	private void r1tawin(){
		global.bamen = "r1tawin";
				
		final ImageButton back = (ImageButton) findViewById(R.id.back);
		
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onChange(R.layout.r1ta);
				v.setOnClickListener(null);
			}
		});
	}

	/**
	 * Door view: global.dr goes from 0 to 2 on a tap with item14 selected, from 2 to 1 when
	 * backing out of the opened view, and from 1 back to 2 with no selection; a tap while at 2
	 * starts the ending through end0.
	 */
	private void r1dr(){

		global.bamen = "r1dr";
		
		//ボタン
		final ImageButton cp1 = (ImageButton) findViewById(R.id.cp1);
		final ImageButton back = (ImageButton) findViewById(R.id.back);
		
		cp1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The first tap only opens the view (dr 2); a second tap is needed to reach end0.
				if(global.dr == 2){
					onChange(R.layout.end0);
					v.setOnClickListener(null);
				}else if(global.dr == 1 || global.selected == 14){
					// The base picture switches to the end0 drawable to show the opened state
					// inside this same view.
					global.dr = 2;
					findViewById(R.id.base).setBackgroundResource(R.drawable.end0);
				}else{
					// Without item14 the door only flashes scene1 for 200 ms.
					final View scene1 = findViewById(R.id.scene1);
					scene1.setVisibility(View.VISIBLE);
					handler.postDelayed(new Runnable() {   
						   public void run() {
							   scene1.setVisibility(View.INVISIBLE);
						   }}, 200);
					
				}
			}
		});

		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Backing out of the opened state closes it to dr 1 and stays here; only a back
				// tap in the closed state leaves through modori.
				if(global.dr == 2){
					global.dr = 1;
					findViewById(R.id.base).setBackgroundResource(R.drawable.r1dr_1);
				}else{
					modori();
					v.setOnClickListener(null);
				}
			}
		});
	}

	/**
	 * Close-up with a zoom spot into r1plup and a back button through modori, since r1 and r2 both
	 * open it.
	 */
	private void r1pl(){

		global.bamen = "r1pl";
		
		//ボタン
		final ImageButton cp1 = (ImageButton) findViewById(R.id.cp1);
		final ImageButton back = (ImageButton) findViewById(R.id.back);
				
		cp1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onChange(R.layout.r1plup);
				v.setOnClickListener(null);
			}
		});

		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				modori();
				v.setOnClickListener(null);
			}
		});
	}

	/**
	 * Zoomed view whose only button returns to r1pl.
	 */
	private void r1plup(){

		global.bamen = "r1plup";
		
		//ボタン
		final ImageButton back = (ImageButton) findViewById(R.id.back);
				
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onChange(R.layout.r1pl);
				v.setOnClickListener(null);
			}
		});
	}

	/**
	 * Second room: overlays follow item7, pick and hasigo, and the spots lead to r1dr, r1pl,
	 * r2right, r2left and r2hasigo, with side arrows to r3 and r1.
	 */
	private void r2(){

		global.bamen = "r2";
		
		//シーン
		final ImageView scene1 = (ImageView) findViewById(R.id.scene1);
		final ImageView scene2 = (ImageView) findViewById(R.id.scene2);
		final ImageView scene3 = (ImageView) findViewById(R.id.scene3);
		
		//ボタン
		final ImageButton cp1 = (ImageButton) findViewById(R.id.cp1);
		final ImageButton cp2 = (ImageButton) findViewById(R.id.cp2);
		final ImageButton cp3 = (ImageButton) findViewById(R.id.cp3);
		final ImageButton cp4 = (ImageButton) findViewById(R.id.cp4);
		final ImageButton cp5 = (ImageButton) findViewById(R.id.cp5);
		final ImageButton left = (ImageButton) findViewById(R.id.left);
		final ImageButton right = (ImageButton) findViewById(R.id.right);
		
		// item7 at -1 means it has been placed in r2righttori; the same overlay rule is repeated
		// in r2right and r2righttori.
		if(global.item7 == -1){
			scene1.setVisibility(View.VISIBLE);
		}
		// global.pick becomes 1 in r2leftpic when item12 is placed there.
		if(global.pick == 1){
			scene2.setVisibility(View.VISIBLE);
		}
		// scene3 shows until r2hasigo sets hasigo to 1.
		if(global.hasigo == 0){
			scene3.setVisibility(View.VISIBLE);
		}
		
		// The r1dr and r1pl close-ups are shared with r1; their back buttons use modori to return
		// to the room stored in sceneBack.
		cp1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onChange(R.layout.r1dr);
				v.setOnClickListener(null);
			}
		});
		
		cp2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onChange(R.layout.r1pl);
				v.setOnClickListener(null);
			}
		});
		
		cp3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onChange(R.layout.r2right);
				v.setOnClickListener(null);
			}
		});
		
		cp4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onChange(R.layout.r2left);
				v.setOnClickListener(null);
			}
		});
		
		cp5.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onChange(R.layout.r2hasigo);
				v.setOnClickListener(null);
			}
		});
		
		left.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				global.sceneBack="r3";
				onChange(R.layout.r3);
				v.setOnClickListener(null);
			}
		});
		
		right.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				global.sceneBack="r1";
				onChange(R.layout.r1);
				v.setOnClickListener(null);
			}
		});
	}

	/**
	 * Right corner of r2: shows the current dial digits of the box and links to the window, the
	 * r2righttori spot and the box.
	 */
	private void r2right(){

		global.bamen = "r2right";
		
		//シーン
		ImageView scene1 = (ImageView) findViewById(R.id.scene1);
		
		//ボタン
		ImageButton cp1 = (ImageButton) findViewById(R.id.cp1);
		ImageButton cp2 = (ImageButton) findViewById(R.id.cp2);
		ImageButton cp3 = (ImageButton) findViewById(R.id.cp3);
		ImageButton back = (ImageButton) findViewById(R.id.back);
		
		//テキスト
		TextView passA = (TextView) findViewById(R.id.r2bxa);
	    // Shows the dial values in this view's own r2bxa to r2bxd labels; r2rightbx draws its
	    // digits with r2bxdisp into other labels.
	    passA.setText(String.valueOf(global.r2bxa));
	    
		TextView passB = (TextView) findViewById(R.id.r2bxb);
	    passB.setText(String.valueOf(global.r2bxb));
	    
		TextView passC = (TextView) findViewById(R.id.r2bxc);
	    passC.setText(String.valueOf(global.r2bxc));
	    
		TextView passD = (TextView) findViewById(R.id.r2bxd);
	    passD.setText(String.valueOf(global.r2bxd));
	    
		// The same placed-item7 overlay as in r2 and r2righttori.
		if(global.item7 == -1){
			scene1.setVisibility(View.VISIBLE);
		}
	    
		cp1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onChange(R.layout.r2rightwin);
				v.setOnClickListener(null);
			}
		});
		
		cp2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onChange(R.layout.r2righttori);
				v.setOnClickListener(null);
			}
		});
		
		cp3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onChange(R.layout.r2rightbx);
				v.setOnClickListener(null);
			}
		});
		
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				modori();
				v.setOnClickListener(null);
			}
		});
	}

	private void r2rightwin(){

		global.bamen = "r2rightwin";
		
		ImageButton back = (ImageButton) findViewById(R.id.back);
		
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onChange(R.layout.r2right);
				v.setOnClickListener(null);
			}
		});
	}

	/**
	 * Compartment view: item7 can be placed here, which opens it; while open, one spot gives
	 * item1, and item7 can be taken back while item4 is still 0.
	 */
	private void r2righttori(){
		
		global.bamen = "r2righttori";
		
		//シーン
		ImageView scene1 = (ImageView) findViewById(R.id.scene1);
		
		//ボタン
		ImageButton cp1 = (ImageButton) findViewById(R.id.cp1);
		ImageButton cp2 = (ImageButton) findViewById(R.id.cp2);
		ImageButton back = (ImageButton) findViewById(R.id.back);
		
		// Shows the placed item7 when the view is rebuilt; the opened compartment itself is not
		// redrawn on entry.
		if(global.item7 == -1){
			scene1.setVisibility(View.VISIBLE);
		}

	  
		cp1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Placing the selected item7 removes it from the inventory (state -1, blank slot),
				// sets global.torihikidasi to 1 and opens the compartment with a picture that
				// depends on whether item1 is still inside.
				if(global.selected == 7){
					global.item7 = -1;
					findViewById(R.id.scene1).setVisibility(View.VISIBLE);
					item7.setImageResource(R.drawable.c_item_base);
					global.torihikidasi = 1;
					if(global.item1 == 0){
						findViewById(R.id.scene2).setBackgroundResource(R.drawable.r2righttori_22);
					}else{
						findViewById(R.id.scene2).setBackgroundResource(R.drawable.r2righttori_21);
					}
					findViewById(R.id.scene2).setVisibility(View.VISIBLE);
					if(global.chime){
						global.chmStart();
					}
					selectRelease();
				}else if(global.item7 == -1 && global.item4 == 0){
					// Taking item7 back is only offered while item4 is 0, and it also closes the
					// compartment and shows item7's panel.
					global.item7 = 1;
					findViewById(R.id.scene1).setVisibility(View.INVISIBLE);
					item7.setImageResource(R.drawable.l_item7_1);
					global.torihikidasi = 0;
					findViewById(R.id.scene2).setVisibility(View.INVISIBLE);
					if(global.chime){
						global.chmStart();
					}
					global.aboutFrame = 7;
					selectRelease();
					onViewItem();
				}
			}
		});
		
		cp2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// torihikidasi records whether the compartment is open; the spot does nothing
				// until item7 has been placed.
				switch(global.torihikidasi){
				case 0:
						// Reopening after a close needs item7 still placed.
						if(global.item7 == -1){
							global.torihikidasi = 1;
							if(global.item1 == 0){
								findViewById(R.id.scene2).setBackgroundResource(R.drawable.r2righttori_22);
							}else{
								findViewById(R.id.scene2).setBackgroundResource(R.drawable.r2righttori_21);
							}
							findViewById(R.id.scene2).setVisibility(View.VISIBLE);
						}
						break;
				case 1:
						// The first tap while open gives item1 at state 1 and switches to the
						// emptied picture; any later tap closes the compartment.
						if(global.item1 == 0){
							global.item1 = 1;
							findViewById(R.id.scene2).setBackgroundResource(R.drawable.r2righttori_21);
							item1.setImageResource(R.drawable.l_item1_1);
							if(global.chime){
								global.chmStart();
							}
							global.aboutFrame = 1;
							selectRelease();
							onViewItem();
						}else{
							global.torihikidasi = 0;
							findViewById(R.id.scene2).setVisibility(View.INVISIBLE);
						}
						break;
				default:
						break;
				}
			}
		});
		
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Back closes an open compartment first and only leaves on the next tap.
				if(global.torihikidasi == 1){
					global.torihikidasi = 0;
					findViewById(R.id.scene2).setVisibility(View.INVISIBLE);
				}else{
					onChange(R.layout.r2right);
					v.setOnClickListener(null);
				}
			}
		});
		
	}

	/**
	 * Four-dial box: each dial counts 0 to 9 and wraps, and the combination 8, 4, 7, 0 opens it.
	 * Once opened (global.r2bx 1) the dials are hidden and only cp5, which leads to r2rightbxop,
	 * is shown.
	 */
	private void r2rightbx() {
		global.bamen = "r2rightbx";
		
    	ImageButton cp1 = (ImageButton)findViewById(R.id.cp1);
    	ImageButton cp2 = (ImageButton)findViewById(R.id.cp2);
    	ImageButton cp3 = (ImageButton)findViewById(R.id.cp3);
    	ImageButton cp4 = (ImageButton)findViewById(R.id.cp4);
    	ImageButton cp5 = (ImageButton)findViewById(R.id.cp5);
    	ImageButton back = (ImageButton)findViewById(R.id.back);

    	// Digits are drawn on entry so the labels show the stored values before any tap.
    	r2bxdisp();
    	
    	// r2bx decides whether the dials or the open-box spot are shown.
    	if(global.r2bx == 0) {
	    	cp1.setVisibility(ImageButton.VISIBLE);
	    	cp2.setVisibility(ImageButton.VISIBLE);
	    	cp3.setVisibility(ImageButton.VISIBLE);
	    	cp4.setVisibility(ImageButton.VISIBLE);
	    	cp5.setVisibility(ImageButton.INVISIBLE);
    	}else{
	    	cp1.setVisibility(ImageButton.INVISIBLE);
	    	cp2.setVisibility(ImageButton.INVISIBLE);
	    	cp3.setVisibility(ImageButton.INVISIBLE);
	    	cp4.setVisibility(ImageButton.INVISIBLE);
	    	cp5.setVisibility(ImageButton.VISIBLE);
    	}
    	
    	cp1.setOnClickListener(
	    		new OnClickListener() {
	    			public void onClick(View v) {
	    				// Wraps 9 to 0 so a dial never leaves 0 to 9; reaching a digit takes at
	    				// most nine taps.
	    				if(global.r2bxa == 9) {
	    					global.r2bxa = 0;
	    				}else{
	    					global.r2bxa++;
	    				}
	    				r2bxdisp();
	    				// Every dial change checks the whole combination; the box is opened only
	    				// after r2bxhantei's delay, and only if nothing changed meanwhile.
	    				if(global.r2bxa == 8 && global.r2bxb == 4 && global.r2bxc == 7 && global.r2bxd == 0) {
	    					r2bxhantei();
	    				}
	    			}
	    		}
	    	);
    	
    	cp2.setOnClickListener(
	    		new OnClickListener() {
	    			public void onClick(View v) {
	    				if(global.r2bxb == 9) {
	    					global.r2bxb = 0;
	    				}else{
	    					global.r2bxb++;
	    				}
	    				r2bxdisp();
	    				if(global.r2bxa == 8 && global.r2bxb == 4 && global.r2bxc == 7 && global.r2bxd == 0) {
	    					r2bxhantei();
	    				}
	    			}
	    		}
	    	);
    	
    	cp3.setOnClickListener(
	    		new OnClickListener() {
	    			public void onClick(View v) {
	    				if(global.r2bxc == 9) {
	    					global.r2bxc = 0;
	    				}else{
	    					global.r2bxc++;
	    				}
	    				r2bxdisp();
	    				if(global.r2bxa == 8 && global.r2bxb == 4 && global.r2bxc == 7 && global.r2bxd == 0) {
	    					r2bxhantei();
	    				}
	    			}
	    		}
	    	);
    	
    	cp4.setOnClickListener(
	    		new OnClickListener() {
	    			public void onClick(View v) {
	    				if(global.r2bxd == 9) {
	    					global.r2bxd = 0;
	    				}else{
	    					global.r2bxd++;
	    				}
	    				r2bxdisp();
	    				if(global.r2bxa == 8 && global.r2bxb == 4 && global.r2bxc == 7 && global.r2bxd == 0) {
	    					r2bxhantei();
	    				}
	    			}
	    		}
	    	);
    	
    	// cp5 is only visible once r2bx is 1, so this handler only fires on an opened box.
    	cp5.setOnClickListener(
	    		new OnClickListener() {
	    			public void onClick(View v) {
	    				onChange(R.layout.r2rightbxop);
	    				v.setOnClickListener(null);
	    			}
	    		}
	    	);
    	
    	back.setOnClickListener(
	    		new OnClickListener() {
	    			public void onClick(View v) {
	    				// Leaving with the correct combination still marks the box open, even if
	    				// the 600 ms check has not run yet.
	    				if(global.r2bxa == 8 && global.r2bxb == 4 && global.r2bxc == 7 && global.r2bxd == 0) {
	    					global.r2bx = 1;
	    				}
	    				onChange(R.layout.r2right);
	    				v.setOnClickListener(null);
	    			}
	    		}
	    	);
    }

	/**
	 * Opened box: scene1 and cp1 show while item10 is 0, and tapping gives item10 at state 1.
	 */
	private void r2rightbxop() {
		global.bamen = "r2rightbxop";
		ImageView scene1 = (ImageView)findViewById(R.id.scene1);
    	ImageButton cp1 = (ImageButton)findViewById(R.id.cp1);
    	ImageButton back = (ImageButton)findViewById(R.id.back);

    	// After item10 has been taken the opened box shows nothing.
    	if(global.item10 == 0) {
    		scene1.setVisibility(ImageView.VISIBLE);
	    	cp1.setVisibility(ImageButton.VISIBLE);
    	}
    	
    	cp1.setOnClickListener(
	    		new OnClickListener() {
	    			public void onClick(View v) {
	    				// item10 enters the inventory at state 1; placing it in r3righttbop1 sets
	    				// it to -1 and taking it back restores 1.
	    				global.item10 = 1;
	    				findViewById(R.id.scene1).setVisibility(ImageView.INVISIBLE);
	    				item10.setImageResource(R.drawable.l_item10_1);
	    				if(global.chime) global.chmStart();
	    				global.aboutFrame = 10;
	    				selectRelease();
	    				onViewItem();
	    				v.setOnClickListener(null);
	    			}
	    		}
	    	);
    	
    	back.setOnClickListener(
	    		new OnClickListener() {
	    			public void onClick(View v) {
	    				onChange(R.layout.r2rightbx);
	    				v.setOnClickListener(null);
	    			}
	    		}
	    	);
    }

    /**
     * Left corner of r2: links to r2leftpic and r2leftwin; scene1 shows once item12 has been
     * placed in r2leftpic.
     */
    private void r2left() {
    	global.bamen = "r2left";
		ImageView scene1 = (ImageView)findViewById(R.id.scene1);
    	ImageButton cp1 = (ImageButton)findViewById(R.id.cp1);
    	ImageButton cp2 = (ImageButton)findViewById(R.id.cp2);
    	ImageButton back = (ImageButton)findViewById(R.id.back);

    	// global.pick is set to 1 by r2leftpic.
    	if(global.pick == 1) {
    		scene1.setVisibility(ImageView.VISIBLE);
    	}
    	
    	cp1.setOnClickListener(
	    		new OnClickListener() {
	    			public void onClick(View v) {
	    				onChange(R.layout.r2leftpic);
	    				v.setOnClickListener(null);
	    			}
	    		}
	    	);
    	
    	cp2.setOnClickListener(
	    		new OnClickListener() {
	    			public void onClick(View v) {
	    				onChange(R.layout.r2leftwin);
	    				v.setOnClickListener(null);
	    			}
	    		}
	    	);
    	
    	back.setOnClickListener(
	    		new OnClickListener() {
	    			public void onClick(View v) {
	    				modori();
	    				v.setOnClickListener(null);
	    			}
	    		}
	    	);
    }

    /**
     * Picture view: item12 at state 1 can be placed here, which reveals scene2; the next tap (or
     * back) takes item12 back at state 2.
     */
    private void r2leftpic() {
    	global.bamen = "r2leftpic";
		ImageView scene1 = (ImageView)findViewById(R.id.scene1);
    	ImageButton cp1 = (ImageButton)findViewById(R.id.cp1);
    	ImageButton back = (ImageButton)findViewById(R.id.back);

    	if(global.pick == 1) {
    		scene1.setVisibility(ImageView.VISIBLE);
    	}
    	
    	cp1.setOnClickListener(
	    		new OnClickListener() {
	    			public void onClick(View v) {
	    				// Placing sets item12 to -5, pick and spadekey to 1, blanks the inventory
	    				// slot and shows scene2. Example: item12 goes 1 → -5 here, then 2 on the
	    				// next tap.
	    				if(global.selected == 12 && global.item12 == 1) {
	    					global.item12 = -5;
	    					findViewById(R.id.scene1).setVisibility(ImageView.VISIBLE);
	    					item12.setImageResource(R.drawable.c_item_base);
	    					global.pick = 1;
	    					global.spadekey = 1;
	    					findViewById(R.id.scene2).setVisibility(ImageView.VISIBLE);
	    					selectRelease();
	    				}else if(global.spadekey == 1){
	    					// spadekey 2 records that item12 has been collected back; after that
	    					// cp1 has no listener and back leaves normally.
	    					global.item12 = 2;
	    					global.spadekey = 2;
	    					findViewById(R.id.scene2).setVisibility(ImageView.INVISIBLE);
	    					item12.setImageResource(R.drawable.l_item12_2);
	    					if(global.chime) global.chmStart();
	    					global.aboutFrame = 12;
		    				selectRelease();
		    				onViewItem();
	    					v.setOnClickListener(null);
	    				}
	    			}
	    		}
	    	);
    	
    	back.setOnClickListener(
	    		new OnClickListener() {
	    			public void onClick(View v) {
	    				// If spadekey is 1 the first back tap collects item12 instead of leaving,
	    				// as cp1 would.
	    				if(global.spadekey == 1){
	    					global.item12 = 2;
	    					global.spadekey = 2;
	    					findViewById(R.id.scene2).setVisibility(ImageView.INVISIBLE);
	    					item12.setImageResource(R.drawable.l_item12_2);
	    					if(global.chime) global.chmStart();
	    					global.aboutFrame = 12;
		    				selectRelease();
		    				onViewItem();
	    				}else{
	    					onChange(R.layout.r2left);
	    					v.setOnClickListener(null);
	    				}
	    			}
	    		}
	    	);
    }

    /**
     * Window close-up whose only button returns to r2left.
     */
    private void r2leftwin() {
    	global.bamen = "r2leftwin";
    	ImageButton back = (ImageButton)findViewById(R.id.back);

    	back.setOnClickListener(
	    		new OnClickListener() {
	    			public void onClick(View v) {
	    				onChange(R.layout.r2left);
	    				v.setOnClickListener(null);
	    			}
	    		}
	    	);
    }

    /**
     * r2hasigo spot: while global.hasigo is 0 the picture r2hasigo_2 and cp1 are shown; using
     * item9 at state 1 there sets item8 to 2, hasigo to 1 and shows item8's panel.
     */
    private void r2hasigo() {
    	global.bamen = "r2hasigo";
    	ImageView base = (ImageView)findViewById(R.id.base);
		ImageButton cp1 = (ImageButton)findViewById(R.id.cp1);
    	ImageButton back = (ImageButton)findViewById(R.id.back);

    	// Once hasigo is 1 the view keeps the layout's default picture and cp1 stays hidden.
    	if(global.hasigo == 0) {
    		base.setBackgroundResource(R.drawable.r2hasigo_2);
    		cp1.setVisibility(ImageButton.VISIBLE);
    	}
    	
    	cp1.setOnClickListener(
	    		new OnClickListener() {
	    			public void onClick(View v) {
	    				// item9 stays at state 1; only item8 and hasigo change.
	    				if(global.selected == 9 && global.item9 == 1) {
	    					global.item8 = 2;
	    					global.hasigo = 1;
	    					findViewById(R.id.base).setBackgroundResource(R.drawable.r2hasigo_1);
	    					item8.setImageResource(R.drawable.l_item8_2);
	    					if(global.chime) global.chmStart();
	    					global.aboutFrame = 8;
		    				selectRelease();
		    				onViewItem();
	    					v.setOnClickListener(null);
	    				}
	    			}
	    		}
	    	);
    	
    	back.setOnClickListener(
	    		new OnClickListener() {
	    			public void onClick(View v) {
	    				modori();
	    				v.setOnClickListener(null);
	    			}
	    		}
	    	);
    }

    /**
     * Third room: overlays follow pick, hasigo, ri and item15, and the spots lead to r2left,
     * r2hasigo, r3ten, r3right, r3pesimari, r3cake and r3ct, with side arrows to r4 and r2.
     */
    private void r3() {
    	global.bamen = "r3";
    	ImageView scene1 = (ImageView)findViewById(R.id.scene1);
		ImageView scene2 = (ImageView)findViewById(R.id.scene2);
		ImageView scene3 = (ImageView)findViewById(R.id.scene3);
		ImageView scene4 = (ImageView)findViewById(R.id.scene4);
    	ImageButton cp1 = (ImageButton)findViewById(R.id.cp1);
    	ImageButton cp2 = (ImageButton)findViewById(R.id.cp2);
    	ImageButton cp3 = (ImageButton)findViewById(R.id.cp3);
    	ImageButton cp4 = (ImageButton)findViewById(R.id.cp4);
    	ImageButton cp5 = (ImageButton)findViewById(R.id.cp5);
    	ImageButton cp6 = (ImageButton)findViewById(R.id.cp6);
    	ImageButton cp7 = (ImageButton)findViewById(R.id.cp7);
    	ImageButton left = (ImageButton)findViewById(R.id.left);
    	ImageButton right = (ImageButton)findViewById(R.id.right);

    	// Scene overlays repeat r2's rules where the two rooms share a view.
    	if(global.pick == 1) {
    		scene1.setVisibility(ImageView.VISIBLE);
    	}
    	
    	if(global.hasigo == 0) {
    		scene2.setVisibility(ImageView.VISIBLE);
    	}
    	
    	if(global.ri == 0) {
    		scene3.setVisibility(ImageView.VISIBLE);
    	}
    	
    	// Unlike the others, scene4 is hidden while item15 is 0 and left as the layout has it once
    	// item15 is set.
    	if(global.item15 == 0) {
    		scene4.setVisibility(ImageView.INVISIBLE);
    	}
    	
    	cp1.setOnClickListener(
	    		new OnClickListener() {
	    			public void onClick(View v) {
	    				onChange(R.layout.r2left);
	    				v.setOnClickListener(null);
	    			}
	    		}
	    	);
    	
    	cp2.setOnClickListener(
	    		new OnClickListener() {
	    			public void onClick(View v) {
	    				onChange(R.layout.r2hasigo);
	    				v.setOnClickListener(null);
	    			}
	    		}
	    	);
    	
    	cp3.setOnClickListener(
	    		new OnClickListener() {
	    			public void onClick(View v) {
	    				onChange(R.layout.r3ten);
	    				v.setOnClickListener(null);
	    			}
	    		}
	    	);
    	
    	cp4.setOnClickListener(
	    		new OnClickListener() {
	    			public void onClick(View v) {
	    				onChange(R.layout.r3right);
	    				v.setOnClickListener(null);
	    			}
	    		}
	    	);
    	
    	cp5.setOnClickListener(
	    		new OnClickListener() {
	    			public void onClick(View v) {
	    				onChange(R.layout.r3pesimari);
	    				v.setOnClickListener(null);
	    			}
	    		}
	    	);
    	
    	cp6.setOnClickListener(
	    		new OnClickListener() {
	    			public void onClick(View v) {
	    				onChange(R.layout.r3cake);
	    				v.setOnClickListener(null);
	    			}
	    		}
	    	);
    	
    	cp7.setOnClickListener(
	    		new OnClickListener() {
	    			public void onClick(View v) {
	    				onChange(R.layout.r3ct);
	    				v.setOnClickListener(null);
	    			}
	    		}
	    	);
    	
    	// Rooms are linked in a loop: r3's left goes to r4 and its right to r2.
    	left.setOnClickListener(
	    		new OnClickListener() {
	    			public void onClick(View v) {
	    				global.sceneBack = "r4";
	    				onChange(R.layout.r4);
	    				v.setOnClickListener(null);
	    			}
	    		}
	    	);
    	
    	right.setOnClickListener(
	    		new OnClickListener() {
	    			public void onClick(View v) {
	    				global.sceneBack = "r2";
	    				onChange(R.layout.r2);
	    				v.setOnClickListener(null);
	    			}
	    		}
	    	);
    }

    /**
     * r3ten spot: item8 at state 2 can be placed here (state -2); with it placed, a tap opens
     * r3ten2, and back takes item8 back at state 2.
     */
    private void r3ten() {
    	global.bamen = "r3ten";
    	ImageView scene1 = (ImageView)findViewById(R.id.scene1);
		ImageView scene2 = (ImageView)findViewById(R.id.scene2);
		ImageButton cp1 = (ImageButton)findViewById(R.id.cp1);
    	ImageButton back = (ImageButton)findViewById(R.id.back);
    	
    	// A placed item8 is shown when the view is rebuilt.
    	if(global.item8 == -2) {
    		scene1.setVisibility(ImageView.VISIBLE);
    	}
    	
    	if(global.ri == 0) {
    		scene2.setVisibility(ImageView.VISIBLE);
    	}
    	
    	cp1.setOnClickListener(
	    		new OnClickListener() {
	    			public void onClick(View v) {
	    				// Placing blanks the inventory slot but does not change the view; a second
	    				// tap is needed to reach r3ten2.
	    				if(global.selected == 8 && global.item8 == 2) {
	    					global.item8 = -2;
	    					findViewById(R.id.scene1).setVisibility(ImageView.VISIBLE);
	    					item8.setImageResource(R.drawable.c_item_base);
	    					selectRelease();
	    				}else if(global.item8 == -2){
	    					onChange(R.layout.r3ten2);
	    					v.setOnClickListener(null);
	    				}
	    			}
	    		}
	    	);
    	
    	back.setOnClickListener(
	    		new OnClickListener() {
	    			public void onClick(View v) {
	    				// Back first takes item8 back to state 2 and stays; only with item8 not
	    				// placed does it leave.
	    				if(global.item8 == -2) {
	    					global.item8 = 2;
	    					findViewById(R.id.scene1).setVisibility(ImageView.INVISIBLE);
	    					item8.setImageResource(R.drawable.l_item8_2);
	    					selectRelease();
	    				}else{
	    					onChange(R.layout.r3);
	    					v.setOnClickListener(null);
	    				}
	    			}
	    		}
	    	);
    }

    /**
     * Inner r3ten view: first tap gives item9 at state 2 and sets global.ri to 1; afterwards the
     * spot opens r3ten2op, the first time only with item3 at state 1 selected.
     */
    private void r3ten2() {
    	global.bamen = "r3ten2";
    	ImageView scene1 = (ImageView)findViewById(R.id.scene1);
		ImageButton cp1 = (ImageButton)findViewById(R.id.cp1);
    	ImageButton back = (ImageButton)findViewById(R.id.back);
    	
    	// scene1 shows until item9 has been taken.
    	if(global.ri == 0) {
    		scene1.setVisibility(ImageView.VISIBLE);
    	}
    	
    	cp1.setOnClickListener(
	    		new OnClickListener() {
	    			public void onClick(View v) {
	    				// Any ri value other than 0 or 1 makes the spot do nothing.
	    				switch (global.ri) {
						case 0:
							global.item9 = 2;
	    					global.ri = 1;
	    					findViewById(R.id.scene1).setVisibility(ImageView.INVISIBLE);
	    					item9.setImageResource(R.drawable.l_item9_2);
	    					if(global.chime) global.chmStart();
	    					global.aboutFrame = 9;
		    				selectRelease();
		    				onViewItem();
							break;

						case 1:
							// tenbx stays 1 once opened, so later visits need no selection; item3
							// is not used up.
							if(global.tenbx == 1 || (global.selected == 3 && global.item3 == 1)) {
								global.tenbx = 1;
								onChange(R.layout.r3ten2op);
		    					v.setOnClickListener(null);
							}
							break;
	    				}
	    			}
	    		}
	    	);
    	
    	back.setOnClickListener(
	    		new OnClickListener() {
	    			public void onClick(View v) {
	    				onChange(R.layout.r3ten);
	    				v.setOnClickListener(null);
	    			}
	    		}
	    	);
    }

    /**
     * Opened r3ten2 spot: while item3 is at state 1, scene1 and cp1 show, and tapping moves item3
     * to state 2.
     */
    private void r3ten2op() {
    	global.bamen = "r3ten2op";
    	ImageView scene1 = (ImageView)findViewById(R.id.scene1);
		ImageButton cp1 = (ImageButton)findViewById(R.id.cp1);
    	ImageButton back = (ImageButton)findViewById(R.id.back);
    	
    	// item3 only reaches state 1 after r1takabaop, so this view shows nothing before that.
    	if(global.item3 == 1) {
    		scene1.setVisibility(ImageView.VISIBLE);
    		cp1.setVisibility(ImageButton.VISIBLE);
    	}
    	
    	cp1.setOnClickListener(
	    		new OnClickListener() {
	    			public void onClick(View v) {
	    				// State 2 is the form r1tacofe1 needs for the coffee step.
	    				global.item3 = 2;
						findViewById(R.id.scene1).setVisibility(ImageView.INVISIBLE);
		    			item3.setImageResource(R.drawable.l_item3_2);
		    			if(global.chime) global.chmStart();
		    			global.aboutFrame = 3;
		    			selectRelease();
		    			onViewItem();
		    			v.setOnClickListener(null);
	    			}
	    		}
	    	);
    	
    	back.setOnClickListener(
	    		new OnClickListener() {
	    			public void onClick(View v) {
	    				onChange(R.layout.r3ten2);
	    				v.setOnClickListener(null);
	    			}
	    		}
	    	);
    }

    /**
     * Right side of r3: links to r3righttb and to the r3righthk view, which opens as r3righthk2
     * once global.garasu is 1.
     */
    private void r3right() {
    	global.bamen = "r3right";
    	ImageButton cp1 = (ImageButton)findViewById(R.id.cp1);
    	ImageButton cp2 = (ImageButton)findViewById(R.id.cp2);
    	ImageButton back = (ImageButton)findViewById(R.id.back);
    	
    	cp1.setOnClickListener(
	    		new OnClickListener() {
	    			public void onClick(View v) {
	    				onChange(R.layout.r3righttb);
	    				v.setOnClickListener(null);
	    			}
	    		}
	    	);
    	
    	cp2.setOnClickListener(
	    		new OnClickListener() {
	    			public void onClick(View v) {
	    				// garasu is set by r3righthk when item1 is used there.
	    				if(global.garasu == 0){
	    					onChange(R.layout.r3righthk);
	    				}else{
	    					onChange(R.layout.r3righthk2);
	    				}
	    				v.setOnClickListener(null);
	    			}
	    		}
	    	);
    	
    	back.setOnClickListener(
	    		new OnClickListener() {
	    			public void onClick(View v) {
	    				onChange(R.layout.r3);
	    				v.setOnClickListener(null);
	    			}
	    		}
	    	);
    }

    /**
     * First r3righthk view: tapping with item1 selected sets garasu to 1 and opens r3righthk2;
     * without it the ms_8 text shows for one second.
     */
    private void r3righthk() {
    	global.bamen = "r3righthk";
    	ImageButton cp1 = (ImageButton)findViewById(R.id.cp1);
    	ImageButton back = (ImageButton)findViewById(R.id.back);
    	
    	cp1.setOnClickListener(
	    		new OnClickListener() {
	    			public void onClick(View v) {
	    				// item1 stays in the inventory.
	    				if(global.selected == 1) {
	    					global.garasu = 1;
	    					onChange(R.layout.r3righthk2);
	    					v.setOnClickListener(null);
	    				}else if(global.msdisp == 0){
	    					global.msdisp = 1;
	    					TextView mms = (TextView)findViewById(R.id.mms);
	    					mms.setText(R.string.ms_8);
	    					mms.setVisibility(TextView.VISIBLE);
	    					handler.postDelayed(new Runnable() {
	    						public void run() {
	    							if(global.msdisp == 1) {
	    								findViewById(R.id.mms).setVisibility(TextView.INVISIBLE);
	    								global.msdisp = 0;
	    							}
	    						}
	    					}, 1000);
	    				}
	    			}
	    		}
	    	);
    	
    	back.setOnClickListener(
	    		new OnClickListener() {
	    			public void onClick(View v) {
	    				// Hiding the message before leaving releases the lock so the pending hide
	    				// skips its lookup.
	    				if(global.msdisp == 1) {
	    					global.msdisp = 0;
							findViewById(R.id.mms).setVisibility(TextView.INVISIBLE);
	    				}
	    				onChange(R.layout.r3right);
	    				v.setOnClickListener(null);
	    			}
	    		}
	    	);
    }

	/**
	 * Opened r3righthk view: three spots only show the ms_9 text, cp3 zooms into r3righthk3, and
	 * scene1 shows while item2 has not been taken.
	 */
	private void r3righthk2(){
		// 現在の部屋
		global.bamen="r3righthk2";
		
		// 押せる箇所
		final ImageView scene1 = (ImageView)findViewById(R.id.scene1);
		final ImageButton cp1 = (ImageButton)findViewById(R.id.cp1);
		final ImageButton cp2 = (ImageButton)findViewById(R.id.cp2);
		final ImageButton cp3 = (ImageButton)findViewById(R.id.cp3);
		final ImageButton cp4 = (ImageButton)findViewById(R.id.cp4);
		final ImageButton back = (ImageButton)findViewById(R.id.back);	//リターンマーク（前のページへ）

		// 表示の更新処理
		if(global.item2==0){
			scene1.setVisibility(View.VISIBLE);
		}

		//引き出し
		cp1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// cp1, cp2 and cp4 share one message helper, so they share its one-second lock
				// too.
				r3hikidasiserihu();
			}
		});
		
		//引き出し
		cp2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				r3hikidasiserihu();
			}
		});
		
		//引き出し
		cp4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				r3hikidasiserihu();
			}
		});

		//→r3righthk3へ
		cp3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The message is cleared before switching so its lock does not outlive the view.
				if(global.msdisp==1){
					global.msdisp=0;
					findViewById(R.id.mms).setVisibility(View.INVISIBLE);
				}
				onChange(R.layout.r3righthk3);
				// クリックイベントを一度だけ実行
				v.setOnClickListener(null);
			}
		});

		//go back
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(global.msdisp==1){
					global.msdisp=0;
					findViewById(R.id.mms).setVisibility(View.INVISIBLE);
				}
				
				onChange(R.layout.r3right);
				// クリックイベントを一度だけ実行
				v.setOnClickListener(null);
			}
		});

	}

	/**
	 * Zoomed r3righthk view: while item2 is 0, scene1 and cp1 show, and tapping gives item2 at
	 * state 1.
	 */
	private void r3righthk3() {
		// 現在の部屋
		global.bamen="r3righthk3";

		final ImageView scene1 = (ImageView)findViewById(R.id.scene1);
		final ImageButton cp1 = (ImageButton)findViewById(R.id.cp1);
		final ImageButton cp2 = (ImageButton)findViewById(R.id.cp2);
		final ImageButton back = (ImageButton)findViewById(R.id.back);

		// 表示の更新処理
		if(global.item2==0){
			scene1.setVisibility(View.VISIBLE);
			cp1.setVisibility(View.VISIBLE);
		}

		// item2 at state 1 is what the item4 panel needs selected.
		cp1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// アイテム2の獲得
				global.item2=1;

				// 見た目の変化
				findViewById(R.id.scene1).setVisibility(View.INVISIBLE);
				item2.setImageResource(R.drawable.l_item2_1);

				// クリック音
				if(global.chime){
					global.chmStart();
				}
				
				global.aboutFrame=2;
				selectRelease();
				onViewItem();
				// クリックイベントを一度だけ実行
				v.setOnClickListener(null);

			}
		});		

		// cp2 and back both return to r3righthk2.
		cp2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onChange(R.layout.r3righthk2);
				// クリックイベントを一度だけ実行
				v.setOnClickListener(null);
			}
		});

		//go back
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onChange(R.layout.r3righthk2);
				// クリックイベントを一度だけ実行
				v.setOnClickListener(null);
			}
		});

	}

	/**
	 * Table view with one spot that opens r3righttbop1.
	 */
	private void r3righttb() {
		// 現在の部屋
		global.bamen="r3righttb";

		//押せる箇所に関する処理
		final ImageButton cp1 = (ImageButton)findViewById(R.id.cp1);
		final ImageButton back = (ImageButton)findViewById(R.id.back);

		cp1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onChange(R.layout.r3righttbop1);
				v.setOnClickListener(null);
			}
		});

		//go back
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onChange(R.layout.r3right);
				// クリックイベントを一度だけ実行
				v.setOnClickListener(null);
			}
		});

	}

	/**
	 * Four slots hold codes in global.dl1 to dl4: 1 is item11, 2 is item10, 3 is item12 at state
	 * 3, 4 is item9 at state 2, and 0 is empty. A tap on an empty slot places the selected item
	 * there and sets it to -1; a tap on a filled slot returns that item to the inventory. The
	 * arrangement 1, 2, 3, 4 sets global.dl to 1 and, after item14 is taken, 4, 3, 1, 2 sets it to
	 * 2; cp5 then gives item14 or item13.
	 */
	private void r3righttbop1() {
		// 現在の部屋
		global.bamen="r3righttbop1";

		//押せる箇所に関する処理
		final ImageButton cp1 = (ImageButton)findViewById(R.id.cp1);	//ドール
		final ImageButton cp2 = (ImageButton)findViewById(R.id.cp2);	//ドール
		final ImageButton cp3 = (ImageButton)findViewById(R.id.cp3);	//ドール
		final ImageButton cp4 = (ImageButton)findViewById(R.id.cp4);	//ドール
		final ImageButton cp5 = (ImageButton)findViewById(R.id.cp5);
		final ImageButton back = (ImageButton)findViewById(R.id.back);

		//ドール配置
		r3tbdoll();
		
		// Each slot handler follows the same pattern; only the slot variable and the overlay it
		// redraws differ.
		cp1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A slot that is already filled ignores the selection and returns its item
				// instead.
				switch(global.dl1){
				case 0://空いている場合は選択中のドールを置く
					switch(global.selected){
					case 9:
						// item9 and item12 are only accepted in the forms that have pictures for
						// the slots (item9 at 2, item12 at 3); item10 and item11 are accepted in
						// any state.
						if(global.item9==2){
							global.dl1=4;
							global.item9=-1;
							// Only placements that give this slot a code found in one of the two
							// target arrangements run the check (slot 1 needs 1 or 4); the others
							// just redraw. Every arrangement that reaches a target ends with such
							// a placement, so the check is not missed.
							r3tbdollhantei();
							item9.setImageResource(R.drawable.c_item_base);
							
							selectRelease();
						}
						break;
					case 10:
						// No state test is made for item10 here, unlike item9 and item12.
						global.dl1=2;
						global.item10=-1;
						r3tbdoll();
						item10.setImageResource(R.drawable.c_item_base);
						
						selectRelease();
						break;
					case 11:
						global.dl1=1;
						global.item11=-1;
						r3tbdollhantei();
						item11.setImageResource(R.drawable.c_item_base);
						
						selectRelease();
						break;
					case 12:
						if(global.item12 == 3){
							global.dl1=3;
							global.item12=-1;
							
							r3tbdoll();
							item12.setImageResource(R.drawable.c_item_base);
							
							selectRelease();
						}
						break;
					}
					break;
				case 1://置いてある場合は取る
					// Taking a figure back does not lower global.dl, so an unlocked stage stays
					// unlocked.
					global.dl1=0;
					global.item11=1;
					r3tbdoll();
					item11.setImageResource(R.drawable.l_item11_1);
					break;
				case 2://置いてある場合は取る
					global.dl1=0;
					global.item10=1;
					r3tbdoll();
					item10.setImageResource(R.drawable.l_item10_1);
					break;
				case 3://置いてある場合は取る
					global.dl1=0;
					global.item12=3;
					r3tbdoll();
					item12.setImageResource(R.drawable.l_item12_3);
					break;
				case 4://置いてある場合は取る
					global.dl1=0;
					global.item9=2;
					r3tbdoll();
					item9.setImageResource(R.drawable.l_item9_2);
					break;
				}
			}
		});

		// Slot 2 checks placements of codes 2 and 3, the values it holds in the two target
		// arrangements.
		cp2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch(global.dl2){
				case 0://空いている場合は選択中のドールを置く
					switch(global.selected){
					case 9:
						if(global.item9==2){
							global.dl2=4;
							global.item9=-1;
							r3tbdoll();
							item9.setImageResource(R.drawable.c_item_base);
							
							selectRelease();
						}
						break;
					case 10:
						global.dl2=2;
						global.item10=-1;
						r3tbdollhantei();
						item10.setImageResource(R.drawable.c_item_base);
						
						selectRelease();
						break;
					case 11:
						global.dl2=1;
						global.item11=-1;
						r3tbdoll();
						item11.setImageResource(R.drawable.c_item_base);
						
						selectRelease();
						break;
					case 12:
						if(global.item12 == 3){
							global.dl2=3;
							global.item12=-1;
							
							r3tbdollhantei();
							item12.setImageResource(R.drawable.c_item_base);
							
							selectRelease();
						}
						break;
					}
					break;
				case 1://置いてある場合は取る
					global.dl2=0;
					global.item11=1;
					r3tbdoll();
					item11.setImageResource(R.drawable.l_item11_1);
					break;
				case 2://置いてある場合は取る
					global.dl2=0;
					global.item10=1;
					r3tbdoll();
					item10.setImageResource(R.drawable.l_item10_1);
					break;
				case 3://置いてある場合は取る
					global.dl2=0;
					global.item12=3;
					r3tbdoll();
					item12.setImageResource(R.drawable.l_item12_3);
					break;
				case 4://置いてある場合は取る
					global.dl2=0;
					global.item9=2;
					r3tbdoll();
					item9.setImageResource(R.drawable.l_item9_2);
					break;
				}
			}
		});

		// Slot 3 checks placements of codes 3 and 1.
		cp3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch(global.dl3){
				case 0://空いている場合は選択中のドールを置く
					switch(global.selected){
					case 9:
						if(global.item9==2){
							global.dl3=4;
							global.item9=-1;
							r3tbdoll();
							item9.setImageResource(R.drawable.c_item_base);
							
							selectRelease();
						}
						break;
					case 10:
						global.dl3=2;
						global.item10=-1;
						r3tbdoll();
						item10.setImageResource(R.drawable.c_item_base);
						
						selectRelease();
						break;
					case 11:
						global.dl3=1;
						global.item11=-1;
						r3tbdollhantei();
						item11.setImageResource(R.drawable.c_item_base);
						
						selectRelease();
						break;
					case 12:
						if(global.item12 == 3){
							global.dl3=3;
							global.item12=-1;
							
							r3tbdollhantei();
							item12.setImageResource(R.drawable.c_item_base);
							
							selectRelease();
						}
						break;
					}
					break;
				case 1://置いてある場合は取る
					global.dl3=0;
					global.item11=1;
					r3tbdoll();
					item11.setImageResource(R.drawable.l_item11_1);
					break;
				case 2://置いてある場合は取る
					global.dl3=0;
					global.item10=1;
					r3tbdoll();
					item10.setImageResource(R.drawable.l_item10_1);
					break;
				case 3://置いてある場合は取る
					global.dl3=0;
					global.item12=3;
					r3tbdoll();
					item12.setImageResource(R.drawable.l_item12_3);
					break;
				case 4://置いてある場合は取る
					global.dl3=0;
					global.item9=2;
					r3tbdoll();
					item9.setImageResource(R.drawable.l_item9_2);
					break;
				}
			}
		});

		// Slot 4 checks placements of codes 4 and 2.
		cp4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch(global.dl4){
				case 0://空いている場合は選択中のドールを置く
					switch(global.selected){
					case 9:
						if(global.item9==2){
							global.dl4=4;
							global.item9=-1;
							r3tbdollhantei();
							item9.setImageResource(R.drawable.c_item_base);
							
							selectRelease();
						}
						break;
					case 10:
						global.dl4=2;
						global.item10=-1;
						r3tbdollhantei();
						item10.setImageResource(R.drawable.c_item_base);
						
						selectRelease();
						break;
					case 11:
						global.dl4=1;
						global.item11=-1;
						r3tbdoll();
						item11.setImageResource(R.drawable.c_item_base);
						
						selectRelease();
						break;
					case 12:
						if(global.item12==3){
							global.dl4=3;
							global.item12=-1;
							r3tbdoll();
							item12.setImageResource(R.drawable.c_item_base);
							
							selectRelease();
						}
						break;
					}
					break;
				case 1://置いてある場合は取る
					global.dl4=0;
					global.item11=1;
					r3tbdoll();
					item11.setImageResource(R.drawable.l_item11_1);
					break;
				case 2://置いてある場合は取る
					global.dl4=0;
					global.item10=1;
					r3tbdoll();
					item10.setImageResource(R.drawable.l_item10_1);
					break;
				case 3://置いてある場合は取る
					global.dl4=0;
					global.item12=3;
					r3tbdoll();
					item12.setImageResource(R.drawable.l_item12_3);
					break;
				case 4://置いてある場合は取る
					global.dl4=0;
					global.item9=2;
					r3tbdoll();
					item9.setImageResource(R.drawable.l_item9_2);
					break;
				}
			}
		});

		// cp5 gives item14 at dl 1 and item13 at dl 2, each only once; taking item14 is also what
		// allows the second arrangement to count.
		cp5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// dlの状態に応じてアイテム14またはアイテム13を取得
				if(global.item14==0&&global.dl==1){
					// r3tbdoll is called after the item flag is set so scene5 is redrawn with the
					// emptied picture.
					global.item14=1;
					findViewById(R.id.scene5).setBackgroundResource(R.drawable.r3righttbop1_52);
					item14.setImageResource(R.drawable.l_item14_1);
					r3tbdoll();
					
					if(global.chime){
						global.chmStart();
					}
					
					global.aboutFrame=14;
					selectRelease();
					onViewItem();
				}else if(global.item13==0&&global.dl==2){
					global.item13=1;
					findViewById(R.id.scene5).setBackgroundResource(R.drawable.r3righttbop1_54);
					item13.setImageResource(R.drawable.l_item13_1);
					r3tbdoll();
					
					if(global.chime){
						global.chmStart();
					}
					
					global.aboutFrame=13;
					selectRelease();
					onViewItem();
				}
			}
		});

		//go back
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onChange(R.layout.r3righttb);
				// クリックイベントを一度だけ実行
				v.setOnClickListener(null);
			}
		});
	}

	/**
	 * Close-up with only a back button to r3.
	 */
	private void r3pesimari() {
		// 現在の部屋
		global.bamen="r3pesimari";

		//押せる箇所に対する処理
		final ImageButton back = (ImageButton)findViewById(R.id.back);	//リターンマーク

		//go back
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onChange(R.layout.r3);
				v.setOnClickListener(null);
			}
		});
	}

	//R3のケーキ部分
	private void r3cake() {
		// 現在の部屋
		global.bamen="r3cake";

		// Cake view: scene1 shows while item15 is 0, and cp1 opens r3cakeop once global.cakecase
		// is 1 or item13 is selected.
		final ImageView scene1 = (ImageView)findViewById(R.id.scene1);
		final ImageButton cp1 = (ImageButton)findViewById(R.id.cp1);
		final ImageButton back = (ImageButton)findViewById(R.id.back);

		if(global.item15==0){
			scene1.setVisibility(View.VISIBLE);
		}

		// 開封済みか、アイテム13を選択中なら開く
		cp1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// cakecase stays 1 once opened, so later visits need no selection.
				if(global.cakecase==1||global.selected==13){
					global.cakecase=1;
					onChange(R.layout.r3cakeop);
					v.setOnClickListener(null);
				}
			}
		});

		//go back
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onChange(R.layout.r3);
				v.setOnClickListener(null);
			}
		});

	}

	//R3のケーキ部分
	private void r3cakeop() {
		// 現在の部屋
		global.bamen="r3cakeop";

		// Opened cake view: scene1 and cp1 show while item15 is 0, and tapping gives item15 at
		// state 1.
		final ImageView scene1 = (ImageView)findViewById(R.id.scene1);
		final ImageButton cp1 = (ImageButton)findViewById(R.id.cp1);
		final ImageButton back = (ImageButton)findViewById(R.id.back);

		// After item15 has been taken nothing is offered here.
		if(global.item15==0){
			scene1.setVisibility(View.VISIBLE);
			cp1.setVisibility(View.VISIBLE);
		}

		cp1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// State 1 is the form whose panel lets item15 turn into state 2 and give item16.
				global.item15=1;

				// 見た目の変化
				findViewById(R.id.scene1).setVisibility(View.INVISIBLE);
				item15.setImageResource(R.drawable.l_item15_1);

				// クリック音
				if(global.chime){
					global.chmStart();
				}
				
				global.aboutFrame=15;
				selectRelease();
				onViewItem();
				// クリックイベントを一度だけ実行
				v.setOnClickListener(null);
			}
		});

		//go back
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onChange(R.layout.r3cake);
				v.setOnClickListener(null);
			}
		});

	}

	/**
	 * Desk view of r3: links to the keypad r3ctkg, the handle r3cttori, the r3ctbk spot and the
	 * window, and gives item5 from cp2 while item5 is 0.
	 */
	private void r3ct() {
		// 現在の部屋
		global.bamen="r3ct";
		// 押せる箇所
		final ImageView scene1 = (ImageView)findViewById(R.id.scene1);
		final ImageButton cp1 = (ImageButton)findViewById(R.id.cp1);
		final ImageButton cp2 = (ImageButton)findViewById(R.id.cp2);
		final ImageButton cp3 = (ImageButton)findViewById(R.id.cp3);
		final ImageButton cp4 = (ImageButton)findViewById(R.id.cp4);
		final ImageButton cp5 = (ImageButton)findViewById(R.id.cp5);
		final ImageButton back = (ImageButton)findViewById(R.id.back);	//リターンマーク（前のページへ）

		// 表示の更新処理
		if(global.item5==0){
			// cp2 is only visible before item5 is taken, so its grant cannot run twice in one
			// visit.
			scene1.setVisibility(View.VISIBLE);
			cp2.setVisibility(View.VISIBLE);
		}

		// The desk is also reached from r4's cp1, so back uses modori rather than a fixed room.
		cp1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onChange(R.layout.r3ctkg);
				v.setOnClickListener(null);
			}
		});

		// item5 enters at state 1; the item5 panel moves it on to states 2 and 3.
		cp2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//アイテム5の取得
				global.item5=1;

				//見た目の変更
				findViewById(R.id.scene1).setVisibility(View.INVISIBLE);
				item5.setImageResource(R.drawable.l_item5_1);

				// クリック音
				if(global.chime){
					global.chmStart();
				}
				
				global.aboutFrame=5;
				selectRelease();
				onViewItem();
				// クリックイベントを一度だけ実行
				v.setOnClickListener(null);
			}
		});	

		cp3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onChange(R.layout.r3cttori);
				v.setOnClickListener(null);
			}
		});

		cp4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//r3ctbkへ移動
				onChange(R.layout.r3ctbk);
				v.setOnClickListener(null);
			}
		});	

		cp5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//r3ctwinへ移動
				onChange(R.layout.r3ctwin);
				v.setOnClickListener(null);
			}
		});	

		//go back
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Returns to the room stored in sceneBack, which is r3 or r4 depending on the
				// route taken.
				modori();
				// クリックイベントを一度だけ実行
				v.setOnClickListener(null);
			}
		});

	}	

	// r3キーパッド
	private void r3ctkg() {

		// Keypad: cp1 to cp4 add digits to global.kgpass, cp3 starting a new entry, and the code
		// "314122" opens r3ctkgop after kghantei's check. Once global.kg is 1 only cp5 shows, and
		// it opens r3ctkgop directly.
		global.bamen = "r3ctkg";

		ImageButton cp1 = (ImageButton) findViewById(R.id.cp1);
		ImageButton cp2 = (ImageButton) findViewById(R.id.cp2);
		ImageButton cp3 = (ImageButton) findViewById(R.id.cp3);
		ImageButton cp4 = (ImageButton) findViewById(R.id.cp4);
		ImageButton cp5 = (ImageButton) findViewById(R.id.cp5);
		ImageButton back = (ImageButton) findViewById(R.id.back);
		// Held as final so the delayed runnables can restore this view's picture after each flash.
		final View base = findViewById(R.id.base);

		// Reset on entry so digits from an earlier visit do not count.
		global.kgpass = "";

		// With the lock already opened the digit pads are hidden and only cp5 is offered.
		if (global.kg == 1) {

			cp1.setVisibility(View.INVISIBLE);
			cp2.setVisibility(View.INVISIBLE);
			cp3.setVisibility(View.INVISIBLE);
			cp4.setVisibility(View.INVISIBLE);
			cp5.setVisibility(View.VISIBLE);

		}

		cp1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Digits append; a wrong one is only cleared by the next cp3 tap. Example: cp3,
				// cp1, cp4, cp1, cp2, cp2 builds "314122".
				global.kgpass += "1";

				// cp1 and cp4 flash r3ctkg_3, while cp2 and cp3 flash r3ctkg_2.
				base.setBackgroundResource(
						R.drawable.r3ctkg_3);

				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						base.setBackgroundResource(
								R.drawable.r3ctkg_1);
					}
				}, 200);

			}
		});

		cp2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				global.kgpass += "2";

				// Only cp2 checks, because the code ends in "2"; the earlier "2" in the sequence
				// fails the check since the string is still too short.
				if (global.kgpass.equals("314122")) {

					// The check is scheduled before the flash starts; both finish on their own
					// timers.
					kghantei();

				}

				base.setBackgroundResource(
						R.drawable.r3ctkg_2);

				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						base.setBackgroundResource(
								R.drawable.r3ctkg_1);
					}
				}, 200);

			}
		});

		cp3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// "3" starts a new entry
				global.kgpass = "3";

				base.setBackgroundResource(
						R.drawable.r3ctkg_2);

				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						base.setBackgroundResource(
								R.drawable.r3ctkg_1);
					}
				}, 200);

			}
		});

		cp4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				global.kgpass += "4";

				base.setBackgroundResource(
						R.drawable.r3ctkg_3);

				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						base.setBackgroundResource(
								R.drawable.r3ctkg_1);
					}
				}, 200);

			}
		});

		// cp5 is only visible when kg is 1, so this path is skipped until the code has been
		// entered once.
		cp5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				onChange(R.layout.r3ctkgop);

				v.setOnClickListener(null);

			}
		});

		// Back does not reset kg, so the lock stays open.
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				onChange(R.layout.r3ct);

				v.setOnClickListener(null);

			}
		});

	}

	// r3金庫オープニング
	private void r3ctkgop() {

		// Opened keypad lock: scene1 and cp1 show while item12 is 0, and tapping gives item12 at
		// state 1.
		global.bamen = "r3ctkgop";

		ImageView scene1 = (ImageView) findViewById(R.id.scene1);
		ImageButton cp1 = (ImageButton) findViewById(R.id.cp1);
		ImageButton back = (ImageButton) findViewById(R.id.back);

		// State 0 means item12 has never been taken; later states hide the offer.
		if (global.item12 == 0) {

			scene1.setVisibility(View.VISIBLE);
			cp1.setVisibility(View.VISIBLE);

		}

		cp1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// This is the only place item12 first enters the inventory.
				global.item12 = 1;

				findViewById(R.id.scene1).setVisibility(View.INVISIBLE);

				item12.setImageResource(R.drawable.l_item12_1);
				if (global.chime)
					global.chmStart();

				global.aboutFrame = 12;
				selectRelease();
				onViewItem();

				v.setOnClickListener(null);

			}
		});

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				onChange(R.layout.r3ctkg);

				v.setOnClickListener(null);

			}
		});

	}

	// r3机取っ手
	private void r3cttori() {

		// Handle pads: cp1 starts a new entry with "1", cp2 to cp4 append, and the entry "122342"
		// reveals item8 while item8 is 0. The reveal happens in r3torihantei after 600 ms; cp5 or
		// back then collects item8 at state 1.
		global.bamen = "r3cttori";

		ImageButton cp1 = (ImageButton) findViewById(R.id.cp1);
		ImageButton cp2 = (ImageButton) findViewById(R.id.cp2);
		ImageButton cp3 = (ImageButton) findViewById(R.id.cp3);
		ImageButton cp4 = (ImageButton) findViewById(R.id.cp4);
		ImageButton cp5 = (ImageButton) findViewById(R.id.cp5);
		ImageButton back = (ImageButton) findViewById(R.id.back);

		cp1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// "1" starts a new entry
				global.r3toripass = "1";

				findViewById(R.id.scene1).setBackgroundResource(
						R.drawable.r3cttori_11);
				findViewById(R.id.scene1).setVisibility(View.VISIBLE);

				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						findViewById(R.id.scene1).setVisibility(View.INVISIBLE);
					}
				}, 200);

			}
		});

		cp2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Only cp2 checks, because the code ends in "2". Example: cp1, cp2, cp2, cp3, cp4,
				// cp2 builds "122342".
				global.r3toripass += "2";

				// The item8 == 0 test stops the reveal once the item has been found.
				if (global.r3toripass.equals("122342") && global.item8 == 0) {

					r3torihantei();

				}

				findViewById(R.id.scene1).setBackgroundResource(
						R.drawable.r3cttori_12);
				findViewById(R.id.scene1).setVisibility(View.VISIBLE);

				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						findViewById(R.id.scene1).setVisibility(View.INVISIBLE);
					}
				}, 200);

			}
		});

		cp3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// cp3 and cp4 append without checking, since the code cannot end with them.
				global.r3toripass += "3";

				findViewById(R.id.scene1).setBackgroundResource(
						R.drawable.r3cttori_13);
				findViewById(R.id.scene1).setVisibility(View.VISIBLE);

				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						findViewById(R.id.scene1).setVisibility(View.INVISIBLE);
					}
				}, 200);

			}
		});

		cp4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				global.r3toripass += "4";

				findViewById(R.id.scene1).setBackgroundResource(
						R.drawable.r3cttori_14);
				findViewById(R.id.scene1).setVisibility(View.VISIBLE);

				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						findViewById(R.id.scene1).setVisibility(View.INVISIBLE);
					}
				}, 200);

			}
		});

		cp5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// item8 goes from -1 (revealed) to 1 (owned), and the pads are shown again for
				// later visits.
				global.item8 = 1;

				findViewById(R.id.scene1).setVisibility(View.INVISIBLE);

				item8.setImageResource(R.drawable.l_item8_1);
				// r3torihantei hid the four pads during the reveal, so they are made visible again
				// here.
				findViewById(R.id.cp1).setVisibility(View.VISIBLE);
				findViewById(R.id.cp2).setVisibility(View.VISIBLE);
				findViewById(R.id.cp3).setVisibility(View.VISIBLE);
				findViewById(R.id.cp4).setVisibility(View.VISIBLE);

				if (global.chime)
					global.chmStart();

				global.aboutFrame = 8;
				selectRelease();
				onViewItem();

				v.setOnClickListener(null);

			}
		});

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// With the item revealed and not yet taken, the first back tap collects it like
				// cp5 and stays on the view.
				if (global.item8 == -1) {

					global.item8 = 1;

					findViewById(R.id.scene1).setVisibility(View.INVISIBLE);

					item8.setImageResource(R.drawable.l_item8_1);
					findViewById(R.id.cp1).setVisibility(View.VISIBLE);
					findViewById(R.id.cp2).setVisibility(View.VISIBLE);
					findViewById(R.id.cp3).setVisibility(View.VISIBLE);
					findViewById(R.id.cp4).setVisibility(View.VISIBLE);

					if (global.chime)
						global.chmStart();

					global.aboutFrame = 8;
					selectRelease();
					onViewItem();

				} else {

					onChange(R.layout.r3ct);
					v.setOnClickListener(null);

				}

			}
		});

	}

	// r3奇貝の穴
	private void r3ctbk() {

		// The r3ctbk spot cycles its overlay through three pictures and back to hidden on each
		// tap; back hides it first before leaving.
		global.bamen = "r3ctbk";

		ImageButton cp1 = (ImageButton) findViewById(R.id.cp1);
		ImageButton back = (ImageButton) findViewById(R.id.back);

		cp1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// global.bk runs 0 → 1 → 2 → 3 → 0; any other value makes the tap do nothing.
				switch (global.bk) {

				case 0:
					global.bk = 1;
					findViewById(R.id.scene1).setBackgroundResource(
							R.drawable.r3ctbk_11);
					findViewById(R.id.scene1).setVisibility(View.VISIBLE);
					break;

				case 1:
					global.bk = 2;
					findViewById(R.id.scene1).setBackgroundResource(
							R.drawable.r3ctbk_12);
					findViewById(R.id.scene1).setVisibility(View.VISIBLE);
					break;

				case 2:
					global.bk = 3;
					findViewById(R.id.scene1).setBackgroundResource(
							R.drawable.r3ctbk_13);
					findViewById(R.id.scene1).setVisibility(View.VISIBLE);
					break;

				// At 3 the cycle closes: bk returns to 0 and the overlay is hidden.
				case 3:
					global.bk = 0;

					findViewById(R.id.scene1).setVisibility(View.INVISIBLE);
					break;

				default:
					break;

				}

			}
		});

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Any nonzero bk is closed first, so leaving always takes a tap with bk at 0.
				if (global.bk >= 1) {

					global.bk = 0;

					findViewById(R.id.scene1).setVisibility(View.INVISIBLE);

				} else {

					onChange(R.layout.r3ct);
					v.setOnClickListener(null);

				}

			}
		});

	}

	// r3窓
	private void r3ctwin() {

		// Window view with only a back button to r3ct.
		global.bamen = "r3ctwin";

		ImageButton back = (ImageButton) findViewById(R.id.back);

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				onChange(R.layout.r3ct);

				v.setOnClickListener(null);

			}
		});

	}

	// r4
	private void r4() {

		// Fourth room: scene1 follows item7, scene2 shows a picture for each item6 state, scene3
		// follows the coffee flag, and the spots lead to r3ct, r4lk, r4win and r1ta, with side
		// arrows to r1 and r3.
		global.bamen = "r4";

		ImageView scene1 = (ImageView) findViewById(R.id.scene1);
		ImageView scene2 = (ImageView) findViewById(R.id.scene2);
		ImageView scene3 = (ImageView) findViewById(R.id.scene3);
		ImageButton cp1 = (ImageButton) findViewById(R.id.cp1);
		ImageButton cp2 = (ImageButton) findViewById(R.id.cp2);
		ImageButton cp3 = (ImageButton) findViewById(R.id.cp3);
		ImageButton cp4 = (ImageButton) findViewById(R.id.cp4);
		ImageButton left = (ImageButton) findViewById(R.id.left);
		ImageButton right = (ImageButton) findViewById(R.id.right);

		// item7 still 0 means it has not been taken from r4lkhatop yet.
		if (global.item7 == 0) {

			scene1.setVisibility(View.VISIBLE);

		}

		// States 1 to 4 each have a picture; any other value leaves scene2 as the layout has it.
		switch (global.item6) {

		case 1:
			scene2.setBackgroundResource(R.drawable.r4_21);
			scene2.setVisibility(View.VISIBLE);
			break;

		case 2:
			scene2.setBackgroundResource(R.drawable.r4_22);
			scene2.setVisibility(View.VISIBLE);
			break;

		case 3:
			scene2.setBackgroundResource(R.drawable.r4_23);
			scene2.setVisibility(View.VISIBLE);
			break;

		case 4:
			scene2.setBackgroundResource(R.drawable.r4_24);
			scene2.setVisibility(View.VISIBLE);
			break;

		default:
			break;

		}

		// The coffee event done in r1 is also visible from this room.
		if (global.coffee == 1) {

			scene3.setVisibility(View.VISIBLE);

		}

		// r3ct and r1ta are shared close-ups; their back buttons use modori, returning to the room
		// stored in sceneBack.
		cp1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				onChange(R.layout.r3ct);

				v.setOnClickListener(null);

			}
		});

		cp2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				onChange(R.layout.r4lk);

				v.setOnClickListener(null);

			}
		});

		cp3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				onChange(R.layout.r4win);

				v.setOnClickListener(null);

			}
		});

		// The same r1ta view that r1 opens, reached from this side.
		cp4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				onChange(R.layout.r1ta);

				v.setOnClickListener(null);

			}
		});

		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				global.sceneBack = "r1";
				onChange(R.layout.r1);

				v.setOnClickListener(null);

			}
		});

		right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				global.sceneBack = "r3";
				onChange(R.layout.r3);

				v.setOnClickListener(null);

			}
		});

	}

	// r4ロッカー
	private void r4lk() {

		// Locker view: repeats r4's item7 and item6 overlays and links to r4lks1, r4lkhat and
		// r4lkcup.
		global.bamen = "r4lk";

		ImageView scene1 = (ImageView) findViewById(R.id.scene1);
		ImageView scene2 = (ImageView) findViewById(R.id.scene2);
		ImageButton cp1 = (ImageButton) findViewById(R.id.cp1);
		ImageButton cp2 = (ImageButton) findViewById(R.id.cp2);
		ImageButton cp3 = (ImageButton) findViewById(R.id.cp3);
		ImageButton back = (ImageButton) findViewById(R.id.back);

		// The overlays follow the same state values as in r4 so both views match.
		if (global.item7 == 0) {

			scene1.setVisibility(View.VISIBLE);

		}

		switch (global.item6) {

		case 1:
			scene2.setBackgroundResource(R.drawable.r4lk_21);
			scene2.setVisibility(View.VISIBLE);
			break;

		case 2:
			scene2.setBackgroundResource(R.drawable.r4lk_22);
			scene2.setVisibility(View.VISIBLE);
			break;

		case 3:
			scene2.setBackgroundResource(R.drawable.r4lk_23);
			scene2.setVisibility(View.VISIBLE);
			break;

		case 4:
			scene2.setBackgroundResource(R.drawable.r4lk_24);
			scene2.setVisibility(View.VISIBLE);
			break;

		default:
			break;

		}

		cp1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				onChange(R.layout.r4lks1);

				v.setOnClickListener(null);

			}
		});

		cp2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				onChange(R.layout.r4lkhat);

				v.setOnClickListener(null);

			}
		});

		cp3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				onChange(R.layout.r4lkcup);

				v.setOnClickListener(null);

			}
		});

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				onChange(R.layout.r4);

				v.setOnClickListener(null);

			}
		});

	}

	// r4ロッカーカップ
	private void r4lkcup() {

		// Cup view: the base picture follows item6, and each of the four spots sets item6 to its
		// own state 1 to 4 and shows item6's panel.
		global.bamen = "r4lkcup";

		ImageView base = (ImageView) findViewById(R.id.base);
		ImageButton cp1 = (ImageButton) findViewById(R.id.cp1);
		ImageButton cp2 = (ImageButton) findViewById(R.id.cp2);
		ImageButton cp3 = (ImageButton) findViewById(R.id.cp3);
		ImageButton cp4 = (ImageButton) findViewById(R.id.cp4);
		ImageButton back = (ImageButton) findViewById(R.id.back);

		// item6 0 keeps the layout's default picture.
		switch (global.item6) {

		case 1:
			base.setBackgroundResource(R.drawable.r4lkcup_2);
			break;

		case 2:
			base.setBackgroundResource(R.drawable.r4lkcup_3);
			break;

		case 3:
			base.setBackgroundResource(R.drawable.r4lkcup_4);
			break;

		case 4:
			base.setBackgroundResource(R.drawable.r4lkcup_5);
			break;

		default:
			break;

		}

		cp1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Tapping the spot that matches the current state does nothing.
				if (global.item6 != 1) {

					// cupms is raised only when switching from an owned state, not on the first
					// pick, so the ms_10 text shows in the panel only after a change.
					if (global.item6 != 0)
						global.cupms = 1;

					// Each spot sets item6 directly, so one pick replaces the last; the value
					// chosen here later decides end2's picture.
					global.item6 = 1;

					findViewById(R.id.base).setBackgroundResource(
							R.drawable.r4lkcup_2);

					item6.setImageResource(R.drawable.l_item6_1);
					if (global.chime)
						global.chmStart();

					global.aboutFrame = 6;
					selectRelease();
					onViewItem();

				}

			}
		});

		cp2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (global.item6 != 2) {

					if (global.item6 != 0)
						global.cupms = 1;

					global.item6 = 2;

					findViewById(R.id.base).setBackgroundResource(
							R.drawable.r4lkcup_3);

					item6.setImageResource(R.drawable.l_item6_2);
					if (global.chime)
						global.chmStart();

					global.aboutFrame = 6;
					selectRelease();
					onViewItem();

				}

			}
		});

		cp3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (global.item6 != 3) {

					if (global.item6 != 0)
						global.cupms = 1;

					global.item6 = 3;

					findViewById(R.id.base).setBackgroundResource(
							R.drawable.r4lkcup_4);

					item6.setImageResource(R.drawable.l_item6_3);
					if (global.chime)
						global.chmStart();

					global.aboutFrame = 6;
					selectRelease();
					onViewItem();

				}

			}
		});

		cp4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (global.item6 != 4) {

					if (global.item6 != 0)
						global.cupms = 1;

					global.item6 = 4;

					findViewById(R.id.base).setBackgroundResource(
							R.drawable.r4lkcup_5);

					item6.setImageResource(R.drawable.l_item6_4);
					if (global.chime)
						global.chmStart();

					global.aboutFrame = 6;
					selectRelease();
					onViewItem();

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

    /**
     * Nine-pad lock: only cp3 and cp6 add digits, the other pads reset the entry, and cp9
     * confirms. The entry "121" opens r4lks1op and sets global.s1 to 1, after which cp9 opens it
     * with any entry.
     */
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
                // cp3 adds "2" and cp6 adds "1", so the accepted sequence is cp6, cp3, cp6, then
                // cp9.
                global.s1pass = global.s1pass+"2";
                findViewById(R.id.scene1).setBackgroundResource(R.drawable.r4lks1_13);
                findViewById(R.id.scene1).setVisibility(View.VISIBLE);
                s1off();
            }
        });
        cp6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press shows its own picture and hides it again through s1off after 200 ms.
                global.s1pass = global.s1pass+"1";
                findViewById(R.id.scene1).setBackgroundResource(R.drawable.r4lks1_16);
                findViewById(R.id.scene1).setVisibility(View.VISIBLE);
                s1off();
            }
        });
        cp1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The six other pads clear the entry, so any stray press has to be followed by the
                // whole sequence again.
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
                // The check waits until the 200 ms flash has ended and scene1 is hidden again.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        findViewById(R.id.scene1).setVisibility(View.INVISIBLE);
                        // Once s1 is 1 the entry is ignored and cp9 always opens the lock.
                        switch(global.s1) {
                            case 0:
                                // A wrong entry is cleared here, so the next attempt starts empty.
                                if(global.s1pass.equals("121")){
                                    global.s1=1;
                                    onChange(R.layout.r4lks1op);
                                }else{
                                    global.s1pass="";
                                }
                                break;
                            // Any s1 value other than 0 or 1 makes cp9 only flash.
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
                v.setOnClickListener(null);
            }
        });
    }

    /**
     * Opened lock: scene1 and cp1 show while item11 is 0, and tapping gives item11 at state 1.
     */
    private void r4lks1op(){
        global.bamen = "r4lks1op";

        ImageView scene1 = findViewById(R.id.scene1);
        ImageButton cp1 = findViewById(R.id.cp1);
        ImageButton back = findViewById(R.id.back);

        // After item11 has been taken nothing is offered.
        if(global.item11 == 0) {
            scene1.setVisibility(View.VISIBLE);
            cp1.setVisibility(View.VISIBLE);
        }
        cp1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // item11 enters at state 1; placing it in r3righttbop1 sets it to -1 and taking it
                // back restores 1.
                global.item11=1;
                findViewById(R.id.scene1).setVisibility(View.INVISIBLE);

                item11.setImageResource(R.drawable.l_item11_1);

                if(global.chime) {
                    global.chmStart();
                }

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

    /**
     * Three-dial lock: each of cp1 to cp3 turns one digit from 0 to 9 and wraps; cp4 opens
     * r4lkhatop only when the dials read 5, 4, 7.
     */
    private void r4lkhat(){
        global.bamen = "r4lkhat";

        ImageView scene1 = findViewById(R.id.scene1);
        ImageButton cp1 = findViewById(R.id.cp1);
        ImageButton cp2 = findViewById(R.id.cp2);
        ImageButton cp3 = findViewById(R.id.cp3);
        ImageButton cp4 = findViewById(R.id.cp4);
        ImageButton back = findViewById(R.id.back);

        // Dial values live on Global, so they keep their positions across visits.
        hatdisp();

        if(global.item7 == 0) {
            scene1.setVisibility(View.VISIBLE);
        }
        cp1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wraps 9 to 0, so each dial stays within 0 to 9.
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
                // Unlike the other locks, the check runs only on cp4 and switches at once without
                // a delay.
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

    /**
     * Opened three-dial lock: shows the dial digits, and while item7 is 0 shows scene1 and cp1,
     * which give item7 at state 1.
     */
    private void r4lkhatop(){
        global.bamen = "r4lkhatop";

        ImageView scene1 = findViewById(R.id.scene1);
        ImageButton cp1 = findViewById(R.id.cp1);
        ImageButton back = findViewById(R.id.back);

        // The opened layout has the same dial labels, so they are filled again here.
        hatdisp();

        if(global.item7 == 0) {
            scene1.setVisibility(View.VISIBLE);
            cp1.setVisibility(View.VISIBLE);
        }
        cp1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is where item7 first enters the inventory; r2righttori can later set it to
                // -1 and back to 1.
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

    /**
     * Window view with only a back button to r4.
     */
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
        // Maps sceneBack to its room layout; any other value opens r1. A null sceneBack throws
        // NullPointerException here, since it is a switch on a String.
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

    /**
     * Writes the four box dial values into the r2bxupa to r2bxupd labels; it must run while
     * r2rightbx is on the stage, because those ids are looked up in the current view tree.
     */
    private void r2bxdisp(){
        // String.valueOf turns each int into its digit text, for example 7 into "7".
        TextView passA = findViewById(R.id.r2bxupa);
        passA.setText(String.valueOf(global.r2bxa));
        TextView passB = findViewById(R.id.r2bxupb);
        passB.setText(String.valueOf(global.r2bxb));
        TextView passC = findViewById(R.id.r2bxupc);
        passC.setText(String.valueOf(global.r2bxc));
        TextView passD = findViewById(R.id.r2bxupd);
        passD.setText(String.valueOf(global.r2bxd));
    }

    /**
     * Opens the box 600 ms after the correct combination is set, but only if all four dials still
     * read 8, 4, 7, 0 and r2rightbx is still on the stage.
     */
    private void r2bxhantei(){
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Setting r2bx before the switch makes later visits show cp5 instead of the dials.
                if(global.r2bxa == 8 && global.r2bxb== 4 && global.r2bxc==7 && global.r2bxd==0 && global.bamen.equals("r2rightbx")){
                    global.r2bx=1;
                    onChange(R.layout.r2rightbxop);
                }
            }
        }, 600);
    }

    /**
     * Shows the ms_9 text in R.id.mms for one second, guarded by the msdisp lock like every other
     * message; r3righthk2's spots share it.
     */
    private void r3hikidasiserihu(){
        // While another message holds the lock, the call does nothing.
        if(global.msdisp == 0) {
            global.msdisp = 1;
            TextView mms = findViewById(R.id.mms);
            mms.setText(R.string.ms_9);
            mms.setVisibility(View.VISIBLE);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(global.msdisp == 1) {
                        findViewById(R.id.mms).setVisibility(View.INVISIBLE);
                        global.msdisp = 0;
                    }
                }
            }, 1000);
        }
    }

    /**
     * Tests the four slot codes against the two target arrangements, then always redraws. The
     * first (1, 2, 3, 4) counts only while dl is 0; the second (4, 3, 1, 2) only at dl 1 and after
     * item14 has been taken, so the stages must be reached in order.
     */
    private void r3tbdollhantei(){
        // Example: with item11 in slot 1, item10 in slot 2, item12 in slot 3 and item9 in slot 4
        // the codes are 1, 2, 3, 4 and dl moves 0 → 1.
        if(global.dl1==1 && global.dl2==2 && global.dl3==3 && global.dl4==4 && global.dl==0){
            global.dl=1;
        }else if(global.dl1==4 && global.dl2==3 && global.dl3==1 && global.dl4==2 && global.dl==1 && global.item14==1){
            global.dl=2;
        }
        // Redrawing after the dl change lets scene5 show the newly unlocked picture in the same
        // tap.
        r3tbdoll();
    }

    /**
     * Redraws the r3righttbop1 overlays from global state: each of scene1 to scene4 shows the
     * picture for its slot code 1 to 4 or hides for 0, and scene5 shows one picture per dl stage,
     * switched once item14 or item13 has been taken.
     */
    private void r3tbdoll(){
        // Slot codes outside 0 to 4 leave the overlay as it was.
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
        // dl 0 has no case, so scene5 keeps the layout's default until the first arrangement is
        // reached.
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

    /**
     * Opens the keypad 600 ms after the code is typed, but only if the entry is still "314122" and
     * r3ctkg is still on the stage.
     */
    private void kghantei(){
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // kg set to 1 makes later visits skip the code and show cp5 only.
                if(global.kgpass.equals("314122") && global.bamen.equals("r3ctkg")){
                    global.kg=1;
                    onChange(R.layout.r3ctkgop);
                }
            }
        }, 600);
    }

    /**
     * Reveals item8 600 ms after the handle code is typed, if the entry, the current scene and
     * item8 == 0 still hold; it sets item8 to -1, shows r3cttori_15 and swaps the four pads for
     * cp5.
     */
    private void r3torihantei(){
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Rechecking item8 stops a second reveal if the item was taken within the delay.
                if(global.r3toripass.equals("122342") && global.bamen.equals("r3cttori") && global.item8==0){
                    global.item8=-1;
                    findViewById(R.id.scene1).setBackgroundResource(R.drawable.r3cttori_15);
                    findViewById(R.id.scene1).setVisibility(View.VISIBLE);
                    findViewById(R.id.cp1).setVisibility(View.INVISIBLE);
                    findViewById(R.id.cp2).setVisibility(View.INVISIBLE);
                    findViewById(R.id.cp3).setVisibility(View.INVISIBLE);
                    findViewById(R.id.cp4).setVisibility(View.INVISIBLE);
                    // Only cp5 stays tappable, so the player must collect the item (or press back)
                    // before typing again.
                    findViewById(R.id.cp5).setVisibility(View.VISIBLE);
                }
            }
        }, 600);
    }

    // Hides the pressed-pad image shortly after it is shown
    private void s1off() {
        // Looks up scene1 when the delay ends, so it acts on whatever view has that id at that
        // moment.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.scene1).setVisibility(View.INVISIBLE);
            }
        }, 200);
    }

    /**
     * Writes the three dial values into the hata, hatb and hatc labels of the current scene; both
     * r4lkhat and r4lkhatop contain them.
     */
    private void hatdisp(){
        TextView passA = findViewById(R.id.hata);
        passA.setText(String.valueOf(global.hata));
        TextView passB = findViewById(R.id.hatb);
        passB.setText(String.valueOf(global.hatb));
        TextView passC = findViewById(R.id.hatc);
        passC.setText(String.valueOf(global.hatc));
    }

    /**
     * Clears the selection and resets all sixteen button backgrounds to c_item_base; called before
     * every new selection and after an item is used or gained.
     */
    private void selectRelease(){
        // 0 matches no item index, so no scene check that tests global.selected passes until
        // something is chosen again.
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

    /**
     * Music restarts on every resume while sound is on, including after returning from the header
     * screens.
     */
    @Override
    public void onResume() {
        super.onResume();
        // musicStart runs only while global.sound is on.
        if(global.sound){
            global.musicStart();
        }
    }

    /**
     * An empty body replaces the default action, so the system back button neither finishes nor
     * leaves this screen; navigation happens only through the in-game buttons.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Saving is tied to onStop, which also runs when one of the header buttons covers this screen
     * with another activity.
     */
    @Override
    protected void onStop(){
        super.onStop();

        // Called after super.onStop so the state written reflects the last scene reached.
        save.onSaveonStop();
    }

    /**
     * Runs whenever the screen goes to the background, including the transitions started by the
     * header buttons.
     */
    @Override
    public void onPause() {
        super.onPause();
        // From the first pause on, any later onCreate restores the saved position instead of
        // replaying the intro.
        global.first_stage=1;
        // The setup button sets setteigamen to 1 before leaving, so the music keeps playing on
        // that path only.
        if(global.setteigamen == 0) {
            global.musicStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending delayed tasks and drops every held view and shared reference.
        // Nothing in this activity may use them after this point.
        handler.removeCallbacksAndMessages(null);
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

        // Cleared last, after its pending callbacks were removed above, because those callbacks
        // are posted through this handler.
        handler = null;
    }

}
