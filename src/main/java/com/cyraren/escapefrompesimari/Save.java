/*
 * Persists Global's progress in one private SharedPreferences file using two independent key sets.
 * The plain keys (onSave/onLoad) act as a manual save slot. The keys with an onStop suffix
 * (onSaveonStop/onLoadonStop) form a separate snapshot that also stores the sound and chime flags.
 * Both load methods copy values into Global, launch GameActivity and finish the calling activity,
 * so a Save instance is not usable for navigation after a load. onClear wipes both key sets at
 * once.
 */
package com.cyraren.escapefrompesimari;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

public class Save {
    SharedPreferences pref;
    Global global;
    /**
     * Recreated by pref.edit() at the start of every write method.
     */
    SharedPreferences.Editor edit;
    Context context;
    Activity activity;

    /**
     * The cast to Global throws ClassCastException unless the activity's Application is Global;
     * the activity itself is kept for resources, startActivity and finish.
     */
    public Save(Activity activity) {
        this.activity = activity;
        context = this.activity.getApplicationContext();
        global = (Global) this.activity.getApplication();
        // 自分自身（アプリケーション）のpreferenceのみアクセス可能
        String prefName = this.activity.getResources().getString(R.string.app_name);
        pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    /**
     * Writes under the plain keys only; sound and chime are not part of this slot.
     */
    public void onSave() {
        edit = pref.edit();
        //データを書き込み
        edit.putString("bamen", global.bamen);
        edit.putInt("first_stage",global.first_stage);
        edit.putString("sceneBack", global.sceneBack);
        edit.putInt("item1",global.item1);
        edit.putInt("item2",global.item2);
        edit.putInt("item3",global.item3);
        edit.putInt("item4",global.item4);
        edit.putInt("item5",global.item5);
        edit.putInt("item6",global.item6);
        edit.putInt("item7",global.item7);
        edit.putInt("item8",global.item8);
        edit.putInt("item9",global.item9);
        edit.putInt("item10",global.item10);
        edit.putInt("item11",global.item11);
        edit.putInt("item12",global.item12);
        edit.putInt("item13",global.item13);
        edit.putInt("item14",global.item14);
        edit.putInt("item15",global.item15);
        edit.putInt("item16",global.item16);
        edit.putInt("msdisp",global.msdisp);
        edit.putInt("coffee",global.coffee);
        edit.putInt("pick",global.pick);
        edit.putInt("hasigo",global.hasigo);
        edit.putInt("ri",global.ri);
        edit.putInt("r1box",global.r1box);
        edit.putInt("cokona",global.cokona);
        edit.putString("kabapass",global.kabapass);
        edit.putInt("dr",global.dr);
        edit.putInt("r2bxa",global.r2bxa);
        edit.putInt("r2bxb",global.r2bxb);
        edit.putInt("r2bxc",global.r2bxc);
        edit.putInt("r2bxd",global.r2bxd);
        edit.putInt("torihikidasi",global.torihikidasi);
        edit.putInt("r2bx",global.r2bx);
        edit.putInt("spadekey",global.spadekey);
        edit.putInt("tenbx",global.tenbx);
        edit.putInt("garasu",global.garasu);
        edit.putInt("dl1",global.dl1);
        edit.putInt("dl2",global.dl2);
        edit.putInt("dl3",global.dl3);
        edit.putInt("dl4",global.dl4);
        edit.putInt("dl",global.dl);
        edit.putInt("cakecase",global.cakecase);
        edit.putInt("kg",global.kg);
        edit.putString("kgpass",global.kgpass);
        edit.putString("r3toripass",global.r3toripass);
        edit.putInt("bk",global.bk);
        edit.putInt("cupms",global.cupms);
        edit.putString("s1pass",global.s1pass);
        edit.putInt("s1",global.s1);
        edit.putInt("hata",global.hata);
        edit.putInt("hatb",global.hatb);
        edit.putInt("hatc",global.hatc);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so an onLoad right after sees the new values.
        edit.apply();
        // The chime is played only when enabled, and the toast appears either way.
        if(global.chime){
            global.chmStart();
        }
        Toast toast = Toast.makeText(context, "Save Success", Toast.LENGTH_SHORT);
        //メッセージの表示
        toast.show();
    }

    /**
     * Keys never written fall back to 0 or "", so loading with no save gives an all-zero state.
     */
    public void onLoad() {

        //データを読み込み
        global.bamen = pref.getString("bamen", "");
        global.first_stage = pref.getInt("first_stage", 0);
        // Defaults to "" here, unlike Global's initial "r1", when nothing was saved.
        global.sceneBack = pref.getString("sceneBack", "");
        global.item1 = pref.getInt("item1", 0);
        global.item2 = pref.getInt("item2", 0);
        global.item3 = pref.getInt("item3", 0);
        global.item4 = pref.getInt("item4", 0);
        global.item5 = pref.getInt("item5", 0);
        global.item6 = pref.getInt("item6", 0);
        global.item7 = pref.getInt("item7", 0);
        global.item8 = pref.getInt("item8", 0);
        global.item9 = pref.getInt("item9", 0);
        global.item10 = pref.getInt("item10", 0);
        global.item11 = pref.getInt("item11", 0);
        global.item12 = pref.getInt("item12", 0);
        global.item13 = pref.getInt("item13", 0);
        global.item14 = pref.getInt("item14", 0);
        global.item15 = pref.getInt("item15", 0);
        global.item16 = pref.getInt("item16", 0);
        global.msdisp = pref.getInt("msdisp", 0);
        global.coffee = pref.getInt("coffee", 0);
        global.pick = pref.getInt("pick", 0);
        global.hasigo = pref.getInt("hasigo", 0);
        global.ri = pref.getInt("ri", 0);
        global.r1box = pref.getInt("r1box", 0);
        global.cokona = pref.getInt("cokona", 0);
        global.kabapass = pref.getString("kabapass", "");
        global.dr = pref.getInt("dr", 0);
        global.r2bxa = pref.getInt("r2bxa", 0);
        global.r2bxb = pref.getInt("r2bxb", 0);
        global.r2bxc = pref.getInt("r2bxc", 0);
        global.r2bxd = pref.getInt("r2bxd", 0);
        global.torihikidasi = pref.getInt("torihikidasi", 0);
        global.r2bx = pref.getInt("r2bx", 0);
        global.spadekey = pref.getInt("spadekey", 0);
        global.tenbx = pref.getInt("tenbx", 0);
        global.garasu = pref.getInt("garasu", 0);
        global.dl1 = pref.getInt("dl1", 0);
        global.dl2 = pref.getInt("dl2", 0);
        global.dl3 = pref.getInt("dl3", 0);
        global.dl4 = pref.getInt("dl4", 0);
        global.dl = pref.getInt("dl", 0);
        global.cakecase = pref.getInt("cakecase", 0);
        global.kg = pref.getInt("kg", 0);
        global.kgpass = pref.getString("kgpass", "");
        global.r3toripass = pref.getString("r3toripass", "");
        global.bk = pref.getInt("bk", 0);
        global.cupms = pref.getInt("cupms", 0);
        global.s1pass = pref.getString("s1pass", "");
        global.s1 =  pref.getInt("s1", 0);
        global.hata = pref.getInt("hata", 0);
        global.hatb = pref.getInt("hatb", 0);
        global.hatc = pref.getInt("hatc", 0);
        if(global.chime){
            global.chmStart();
        }


        // The target is named by explicit package and class, so renaming GameActivity requires
        // changing this string.
        Intent mmIntent;
        mmIntent = new Intent();
        mmIntent.setClassName("com.cyraren.escapefrompesimari", "com.cyraren.escapefrompesimari.GameActivity");
        activity.startActivity(mmIntent);
        // Finishing removes the calling screen, so back navigation from GameActivity does not
        // return to it.
        activity.finish();
    }

    /**
     * The onStop suffix keeps these keys apart from onSave's, so the snapshot and the manual slot
     * never overwrite each other. It shows no toast, plays no chime, and stores no first_stage.
     */
    public void onSaveonStop() {
        edit = pref.edit();

        // The sound and chime preferences are persisted only in this method.
        edit.putBoolean("soundonStop",global.sound);
        edit.putBoolean("chmStop",global.chime);

        //データを書き込み
        edit.putString("bamenonStop", global.bamen);
        edit.putString("sceneBackonStop", global.sceneBack);
        edit.putInt("item1onStop",global.item1);
        edit.putInt("item2onStop",global.item2);
        edit.putInt("item3onStop",global.item3);
        edit.putInt("item4onStop",global.item4);
        edit.putInt("item5onStop",global.item5);
        edit.putInt("item6onStop",global.item6);
        edit.putInt("item7onStop",global.item7);
        edit.putInt("item8onStop",global.item8);
        edit.putInt("item9onStop",global.item9);
        edit.putInt("item10onStop",global.item10);
        edit.putInt("item11onStop",global.item11);
        edit.putInt("item12onStop",global.item12);
        edit.putInt("item13onStop",global.item13);
        edit.putInt("item14onStop",global.item14);
        edit.putInt("item15onStop",global.item15);
        edit.putInt("item16onStop",global.item16);
        // The key is "msdispStop", without "on", and must stay identical to the key read at the
        // matching load.
        edit.putInt("msdispStop",global.msdisp);
        edit.putInt("coffeeonStop",global.coffee);
        edit.putInt("pickonStop",global.pick);
        edit.putInt("hasigoonStop",global.hasigo);
        edit.putInt("rionStop",global.ri);
        edit.putInt("r1boxonStop",global.r1box);
        edit.putInt("cokonaonStop",global.cokona);
        edit.putString("kabapassonStop",global.kabapass);
        edit.putInt("dronStop",global.dr);
        edit.putInt("r2bxaonStop",global.r2bxa);
        edit.putInt("r2bxbonStop",global.r2bxb);
        edit.putInt("r2bxconStop",global.r2bxc);
        edit.putInt("r2bxdonStop",global.r2bxd);
        edit.putInt("torihikidasionStop",global.torihikidasi);
        edit.putInt("r2bxonStop",global.r2bx);
        edit.putInt("spadekeyonStop",global.spadekey);
        edit.putInt("tenbxonStop",global.tenbx);
        edit.putInt("garasuonStop",global.garasu);
        edit.putInt("dl1onStop",global.dl1);
        edit.putInt("dl2onStop",global.dl2);
        edit.putInt("dl3onStop",global.dl3);
        edit.putInt("dl4onStop",global.dl4);
        edit.putInt("dlonStop",global.dl);
        edit.putInt("cakecaseonStop",global.cakecase);
        edit.putInt("kgonStop",global.kg);
        edit.putString("kgpassonStop",global.kgpass);
        edit.putString("r3toripassonStop",global.r3toripass);
        edit.putInt("bkonStop",global.bk);
        edit.putInt("cupmsonStop",global.cupms);
        edit.putString("s1passonStop",global.s1pass);
        edit.putInt("s1onStop",global.s1);
        edit.putInt("hataonStop",global.hata);
        edit.putInt("hatbonStop",global.hatb);
        edit.putInt("hatconStop",global.hatc);
        edit.apply();
    }

    /**
     * Restores the onStop snapshot into Global, then opens GameActivity.
     */
    public void onLoadonStop() {

        //データを読み込み

        global.sound = pref.getBoolean("soundonStop",true);
        global.chime = pref.getBoolean("chmStop",true);

        global.bamen = pref.getString("bamenonStop", "");
        global.sceneBack = pref.getString("sceneBackonStop", "");
        global.item1 = pref.getInt("item1onStop", 0);
        global.item2 = pref.getInt("item2onStop", 0);
        global.item3 = pref.getInt("item3onStop", 0);
        global.item4 = pref.getInt("item4onStop", 0);
        global.item5 = pref.getInt("item5onStop", 0);
        global.item6 = pref.getInt("item6onStop", 0);
        global.item7 = pref.getInt("item7onStop", 0);
        global.item8 = pref.getInt("item8onStop", 0);
        global.item9 = pref.getInt("item9onStop", 0);
        global.item10 = pref.getInt("item10onStop", 0);
        global.item11 = pref.getInt("item11onStop", 0);
        global.item12 = pref.getInt("item12onStop", 0);
        global.item13 = pref.getInt("item13onStop", 0);
        global.item14 = pref.getInt("item14onStop", 0);
        global.item15 = pref.getInt("item15onStop", 0);
        global.item16 = pref.getInt("item16onStop", 0);
        global.msdisp = pref.getInt("msdispStop", 0);
        global.coffee = pref.getInt("coffeeonStop", 0);
        global.pick = pref.getInt("pickonStop", 0);
        global.hasigo = pref.getInt("hasigoonStop", 0);
        global.ri = pref.getInt("rionStop", 0);
        global.r1box = pref.getInt("r1boxonStop", 0);
        global.cokona = pref.getInt("cokonaonStop", 0);
        global.kabapass = pref.getString("kabapassonStop", "");
        global.dr = pref.getInt("dronStop", 0);
        global.r2bxa = pref.getInt("r2bxaonStop", 0);
        global.r2bxb = pref.getInt("r2bxbonStop", 0);
        global.r2bxc = pref.getInt("r2bxconStop", 0);
        global.r2bxd = pref.getInt("r2bxdonStop", 0);
        global.torihikidasi = pref.getInt("torihikidasionStop", 0);
        global.r2bx = pref.getInt("r2bxonStop", 0);
        global.spadekey = pref.getInt("spadekeyonStop", 0);
        global.tenbx = pref.getInt("tenbxonStop", 0);
        global.garasu = pref.getInt("garasuonStop", 0);
        global.dl1 = pref.getInt("dl1onStop", 0);
        global.dl2 = pref.getInt("dl2onStop", 0);
        global.dl3 = pref.getInt("dl3onStop", 0);
        global.dl4 = pref.getInt("dl4onStop", 0);
        global.dl = pref.getInt("dlonStop", 0);
        global.cakecase = pref.getInt("cakecaseonStop", 0);
        global.kg = pref.getInt("kgonStop", 0);
        global.kgpass = pref.getString("kgpassonStop", "");
        global.r3toripass = pref.getString("r3toripassonStop", "");
        global.bk = pref.getInt("bkonStop", 0);
        global.cupms = pref.getInt("cupmsonStop", 0);
        global.s1pass = pref.getString("s1passonStop", "");
        global.s1 =  pref.getInt("s1onStop", 0);
        global.hata = pref.getInt("hataonStop", 0);
        global.hatb = pref.getInt("hatbonStop", 0);
        global.hatc = pref.getInt("hatconStop", 0);

        // These two flags are set on every call and are not read from preferences, so they become
        // 1 even when the snapshot is empty.
        global.reshantei = 1;
        global.first_stage = 1;



        Intent mmIntent;
        mmIntent = new Intent();
        mmIntent.setClassName("com.cyraren.escapefrompesimari", "com.cyraren.escapefrompesimari.GameActivity");
        activity.startActivity(mmIntent);
        activity.finish();
    }

    // onClear()用のメソッド
    // 各設定の選択項目をすべて削除
    public void onClear() {
        // clear() drops every key in the file, covering both save sets and the stored sound and
        // chime flags.
        edit = pref.edit();
        //データを全削除
        edit.clear();
        edit.apply();
        if(global.chime){
            global.chmStart();
        }
        Toast toast = Toast.makeText(context, "Delete data", Toast.LENGTH_SHORT);
        //メッセージの表示
        toast.show();
    }
}
