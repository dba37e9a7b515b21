package com.cyraren.escapefrompesimari;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

/**
 * Title screen and launcher. Start opens GameActivity with the game held in Global (the opening
 * while first_stage is 0), and load restores the manual save.
 */
public class TitleActivity extends Activity {

    Global global;
    Save save;
    Button btn_start, btn_load;
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ステータスバーを消す
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_title);
        global = (Global) getApplication();
        save = new Save(this);

        // end0 loaded the interstitial; it is shown once, on the way back to the title.
        if (global.interstitialAd == 1 && global.interstitialread == 1) {
            global.interstitial.show();
            global.interstitialAd = 0;
            global.interstitialread = 0;
        }

        btn_start = (Button) findViewById(R.id.title_btn_start);
        btn_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // reshantei 1 keeps GameActivity on the game in memory instead of the onStop slot.
                global.back = 1;
                global.reshantei = 1;
                intent = new Intent(getApplicationContext(), GameActivity.class);
                startActivity(intent);
            }
        });

        btn_load = (Button) findViewById(R.id.title_btn_load);
        btn_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                global.back = 1;
                global.reshantei = 1;
                save.onLoad();
            }
        });
    }
}
