package com.cyraren.escapefrompesimari;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import java.time.Duration;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Drives the app as Android joins it: activities from intents, views tapped, time moved on. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {

    Global global;

    @Before
    public void setUpApp() {
        // Every sound of the app is an hour-long clip to the host, so MediaPlayer.create finds it
        // and the looping music never wraps within a test.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        global = (Global) RuntimeEnvironment.getApplication();
    }

    /** Opens the game in the given scene with the game in memory, as a saved game would. */
    ActivityController<GameActivity> open(String bamen) {
        global.reshantei = 1;
        global.first_stage = 1;
        global.bamen = bamen;
        return Robolectric.buildActivity(GameActivity.class).setup();
    }

    GameActivity game(String bamen) {
        return open(bamen).get();
    }

    static void tapTimes(Activity activity, int id, int times) {
        for (int i = 0; i < times; i++) {
            activity.findViewById(id).performClick();
        }
    }

    static void tap(Activity activity, int... ids) {
        for (int id : ids) {
            tapTimes(activity, id, 1);
        }
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static int art(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    /** The icon shown in an item slot of the bar. */
    static int icon(Activity activity, int slot) {
        return art(((ImageButton) activity.findViewById(slot)).getDrawable());
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static boolean shown(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /** Builds the activity that the given one started, after checking that it is the expected one. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
