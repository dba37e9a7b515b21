/*
 * Settings screen offering three guarded actions (save, delete saved data, restart), a
 * background-music switch, a chime switch and a back button. Each action button appears only after
 * its checkbox is ticked, and ticking one box unticks the other two and hides their buttons, so at
 * most one action button is visible at a time. The actions delegate to Save or
 * Global.onGlobalClear. The switches only change Global flags, and start or stop music when back
 * is 1. onPause stops the music unless the screen was left through its own back button, which is
 * signalled through setteiback.
 */
package com.cyraren.escapefrompesimari;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Switch;

public class SetupActivity extends Activity {

    Save save;
    Button btn_save, btn_clr, btn_rst, back;
    CheckBox checkBox_save, checkBox_clr, checkBox_rst;
    Global global;
    Switch sw1, sw2;
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ステータスバーを消す
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_setup);
        global = (Global) getApplication();

        btn_save = (Button) findViewById(R.id.setup_btn_save);
        checkBox_save = (CheckBox) findViewById(R.id.setup_cb_save);
        btn_clr = (Button) findViewById(R.id.setup_btn_clr);
        checkBox_clr = (CheckBox) findViewById(R.id.setup_cb_clr);
        btn_rst = (Button) findViewById(R.id.setup_btn_rst);
        checkBox_rst = (CheckBox) findViewById(R.id.setup_cb_rst);

        // saveインスタンス化
        save = new Save(this);
        // setup.btn_saveクリック
        if (!global.savable) {
            checkBox_save.setVisibility(View.INVISIBLE);
        }
        // Unticking hides only this box's own button; the other two boxes are already unticked.
        checkBox_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkBox_save.isChecked()) {
                    btn_save.setVisibility(View.VISIBLE);
                    // save選択 他項目選択オフ
                    checkBox_clr.setChecked(false);
                    checkBox_rst.setChecked(false);
                    btn_clr.setVisibility(View.INVISIBLE);
                    btn_rst.setVisibility(View.INVISIBLE);
                } else {
                    btn_save.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Hiding the button and unticking the box means every further save needs the box ticked
        // again.
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save.onSave();
                btn_save.setVisibility(View.INVISIBLE);
                checkBox_save.setChecked(false);
            }
        });

        checkBox_clr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkBox_clr.isChecked()) {
                    btn_clr.setVisibility(View.VISIBLE);
                    checkBox_save.setChecked(false);
                    checkBox_rst.setChecked(false);
                    btn_save.setVisibility(View.INVISIBLE);
                    btn_rst.setVisibility(View.INVISIBLE);
                } else {
                    btn_clr.setVisibility(View.INVISIBLE);
                }
            }
        });

        // onClear deletes both save sets and the stored sound and chime flags.
        btn_clr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save.onClear();
                btn_clr.setVisibility(View.INVISIBLE);
                checkBox_clr.setChecked(false);
            }
        });

        checkBox_rst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While back is not 1, ticking the box shows nothing, so restart cannot be
                // reached; the checkbox still toggles.
                if (global.back == 1) {
                    if (checkBox_rst.isChecked()) {
                        btn_rst.setVisibility(View.VISIBLE);
                        checkBox_save.setChecked(false);
                        checkBox_clr.setChecked(false);
                        btn_save.setVisibility(View.INVISIBLE);
                        btn_clr.setVisibility(View.INVISIBLE);
                    } else {
                        btn_rst.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
        btn_rst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Global is reset before navigating, so TitleActivity starts from the cleared
                // state.
                global.onGlobalClear();
                // タイトル画面に戻す
                if (global.sound) {
                    global.musicStop();
                }
                btn_rst.setVisibility(View.INVISIBLE);
                checkBox_clr.setChecked(false);
                intent = new Intent(getApplicationContext(), TitleActivity.class);
                // With CLEAR_TOP, if TitleActivity is already in the task, the activities above it
                // are finished and it is brought to the front instead of being stacked again.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // Removing the listener keeps a second tap during finishing from launching
                // TitleActivity twice.
                view.setOnClickListener(null);
                finish();
            }
        });

        // 音 //
        sw1 = (Switch) findViewById(R.id.setup_sw_bgm);

        // The initial state is set before the listener is attached, so restoring it here does not
        // start or stop music.
        if (global.sound) {
            //ONの時
            sw1.setChecked(true);
        } else {
            //OFFの時
            sw1.setChecked(false);
        }

        // スイッチが変更された時の処理
        sw1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // setChecked with the value the switch already has makes no change and does not
                // re-fire this listener.
                if (isChecked) {
                    //ON
                    sw1.setChecked(true);
                    global.sound = true;
                    // When back is not 1, only the flag changes and playback is left as it is.
                    if (global.back == 1) {
                        global.musicStart();
                    }
                } else {
                    //OFF
                    sw1.setChecked(false);
                    global.sound = false;
                    if (global.back == 1) {
                        global.musicStop();
                    }
                }
            }
        });
        // チャイム //
        sw2 = (Switch) findViewById(R.id.setup_sw_chm);

        if (global.chime) {
            //ONの時
            sw2.setChecked(true);
        } else {
            //OFFの時
            sw2.setChecked(false);
        }

        // スイッチが変更された時の処理
        sw2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //ON
                    sw2.setChecked(true);
                    // Only the flag changes; Save and other callers of chmStart consult it.
                    global.chime = true;
                } else {
                    //OFF
                    sw2.setChecked(false);
                    global.chime = false;
                }
            }
        });
        // 戻る //
        back = (Button) findViewById(R.id.setup_btn_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tells onPause that this exit should keep the music playing.
                global.setteiback = 1;
                view.setOnClickListener(null);
                finish();
            }
        });

    }

    @Override
    protected void onStop() {
        super.onStop();
        sw1 = null;
        sw2 = null;
        global = null;
        checkBox_save = null;
        btn_save = null;
        checkBox_clr = null;
        btn_clr = null;
        checkBox_rst = null;
        btn_rst = null;
        intent = null;
        save = null;
        back = null;
        finish();
    }

    // 戻るボタンを無効にする
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onPause() {
        super.onPause();
        global.setteigamen = 0;
        if (global.setteiback == 1) {
            global.setteiback = 0;
        } else {
            global.musicStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sw1 = null;
        sw2 = null;
        global = null;
        checkBox_save = null;
        btn_save = null;
        checkBox_clr = null;
        btn_clr = null;
        checkBox_rst = null;
        btn_rst = null;
        intent = null;
        save = null;
        back = null;
    }

}
