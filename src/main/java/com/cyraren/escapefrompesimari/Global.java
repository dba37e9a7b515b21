/*
 * Holds the game's shared state as one Application object that every activity reaches through
 * getApplication(), so the fields outlive any single screen. It also owns the two MediaPlayer
 * instances for looping background music and the one-shot chime. Save copies the progress fields
 * to and from SharedPreferences. SetupActivity reads and writes the sound, chime, back, setteiback
 * and savable flags and calls onGlobalClear to restart from scratch.
 */
package com.cyraren.escapefrompesimari;

import android.app.Application;
import android.media.MediaPlayer;

import com.google.android.gms.ads.InterstitialAd;

public class Global extends Application {
    // グローバル変数
    MediaPlayer bgm;
    /**
     * Holds the most recent chime player, which is kept until the next chmStart releases it.
     */
    MediaPlayer chm;
    InterstitialAd interstitial;
    String UnitID = "ca-app-pub-0000000000000000/0000000000";
    /**
     * SetupActivity enables its restart checkbox and switch-driven music only while back is 1; it
     * starts at 1 and onGlobalClear sets it to 0.
     */
    int interstitialread = 0,reshantei = 0,first_stage = 0,interstitialAd = 0, back = 1 ;
    /**
     * When false, SetupActivity hides its save checkbox.
     */
    boolean savable = true;
    /**
     * setteiback is set to 1 by SetupActivity's back button so its onPause keeps the music
     * playing, and is reset there.
     */
    int setteigamen = 0, setteiback = 0;
    boolean sound = true, chime = true; //VOL = true ON ,false Off
    int selected = 0;
    String sceneBack = "r1";
    int aboutFrame = 1;
    int msdisp=0;
    String bamen  ="";
    int item1 = 0, item2 = 0, item3 = 0, item4 = 0, item5 = 0, item6 = 0, item7 = 0, item8 = 0,item9 = 0, item10 = 0, item11 = 0, item12 = 0, item13 = 0, item14 = 0, item15 = 0, item16 = 0;
    int coffee = 0, pick = 0, hasigo = 0;
    int ri = 0, r1box = 0;
    int cokona = 0;
    String kabapass = "";
    int dr = 0;
    int r2bxa = 0;
    int r2bxb = 0;
    int r2bxc = 0;
    int r2bxd = 0;
    int torihikidasi = 0;
    int r2bx = 0;
    int spadekey = 0;
    int tenbx = 0;
    int garasu = 0;
    int dl1 = 0,dl2 = 0,dl3 = 0,dl4 = 0,dl = 0;
    int cakecase=0;
    int kg=0;
    String kgpass="";
    String	r3toripass="";
    int  bk = 0;
    int cupms = 0;
    String s1pass="";
    int s1 = 0;
    int hata = 0, hatb = 0, hatc = 0;
    /**
     * Does nothing while bgm is non-null, so repeated calls never stack a second looping player.
     */
    public void musicStart() {
        //musicが鳴っていない時は音楽を再生する
        if (bgm == null) {
            bgm = MediaPlayer.create(getApplicationContext(), R.raw.tw019);
            bgm.setLooping(true);//ループ再生　オンにする
            bgm.start();
        }
    }

    /**
     * Releasing frees the native player; nulling bgm lets the next musicStart create a fresh one.
     */
    public void musicStop() {
        //音楽が再生している時は音楽を停止する
        if (bgm != null) {
            bgm.stop();
            bgm.release();
            bgm = null;
        }
    }
    /**
     * Releases any earlier chime before creating the new one, so each call leaves at most one
     * chime player alive.
     */
    public void chmStart() {
        if (chm != null) {
            chm.release();
            chm = null;
        }
        //新しく再生する
        chm = MediaPlayer.create(getApplicationContext(), R.raw.chm);
        //チャイムの再生
        chm.start();
    }
        /**
         * Resets progress fields to their start values but leaves sound, chime, the media players,
         * reshantei and the ad fields untouched; back becomes 0, not its initial 1.
         */
        void onGlobalClear () {
            //セーブせずに最初から始める
            first_stage = 0;
            back = 0;
            selected=0;
            aboutFrame = 1;
            sceneBack = "r1";
            savable = true;
            msdisp=0;
            setteigamen = 0;
            setteiback = 0;
            bamen  ="";
            item1 = 0;
            item2 = 0;
            item3 = 0;
            item4 = 0;
            item5 = 0;
            item6 = 0;
            item7 = 0;
            item8 = 0;
            item9 = 0;
            item10 = 0;
            item11 = 0;
            item12 = 0;
            item13 = 0;
            item14 = 0;
            item15 = 0;
            item16 = 0;
            coffee = 0;
            pick = 0;
            hasigo = 0;
            ri = 0;
            r1box = 0;
            cokona = 0;
            kabapass  ="";
            dr = 0;
            r2bxa = 0;
            r2bxb = 0;
            r2bxc = 0;
            r2bxd = 0;
            torihikidasi = 0;
            r2bx = 0;
            spadekey = 0;
            tenbx = 0;
            garasu = 0;
            dl1 = 0;
            dl2 = 0;
            dl3 = 0;
            dl4 = 0;
            dl = 0;
            cakecase=0;
            kg=0;
            kgpass="";
            r3toripass="";
            bk = 0;
            cupms = 0;
            s1pass="";
            s1 = 0;
            hata = 0;
            hatb = 0;
            hatc = 0;
        }
    }
