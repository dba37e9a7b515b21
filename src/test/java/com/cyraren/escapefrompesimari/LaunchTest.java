/*
 * Checks that the package's launcher intent opens TitleActivity on the same Global the tests use,
 * and that tapping start then opens GameActivity. A PNG of each screen is saved along the way.
 * Native graphics mode makes the views draw real pixels into the bitmap.
 */
package com.cyraren.escapefrompesimari;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/** Starts the app from its launcher intent and writes the title and game screens to target/screens. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest extends GameTestBase {

    @Test
    public void launcherOpensTitleThenStartOpensGame() throws IOException {
        Intent launch = global.getPackageManager().getLaunchIntentForPackage(global.getPackageName());
        assertEquals(TitleActivity.class.getName(), launch.getComponent().getClassName());
        TitleActivity title = Robolectric.buildActivity(TitleActivity.class, launch).setup().get();
        assertSame(global, title.getApplication());
        screen(title, "title.png");

        tap(title, R.id.title_btn_start);
        GameActivity game = next(title, GameActivity.class);
        screen(game, "game.png");
    }

    /**
     * Draws the whole decor view into a bitmap of its laid-out size and writes it as a PNG under
     * target/screens, relative to the working directory. mkdirs creates the folder on first use.
     * PNG is lossless, so the quality value of 100 has no effect on the output.
     */
    private static void screen(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
