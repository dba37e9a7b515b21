/*
 * Runs each main job of the game end to end: starting from the title, using the item bar, walking
 * between rooms, solving a dial, reaching an ending, saving and loading, resetting and switching
 * sound. Each test sets the Global fields it needs, opens its starting screen, taps views and
 * moves the main looper on. It then checks Global, the icons drawn in the bar and the activity
 * that was started next.
 */
package com.cyraren.escapefrompesimari;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Switch;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** One test a job of the game, each from its own start. */
public class JobsTest extends GameTestBase {

    /**
     * Reads the preference file that the save code writes to, named after the app_name string, so
     * the tests can check the stored keys directly.
     */
    private SharedPreferences prefs() {
        return global.getSharedPreferences(global.getString(R.string.app_name), Context.MODE_PRIVATE);
    }

    @Test
    public void newGamePlaysTheOpeningThenTheFirstRoom() {
        // back starts at 0 here, so the asserts below prove that the start button sets it to 1.
        global.back = 0;
        TitleActivity title = start(TitleActivity.class);
        tap(title, R.id.title_btn_start);
        assertEquals(1, global.back);
        assertEquals(1, global.reshantei);
        // The game opens on the opening layout because first_stage is never set to 1 here, unlike
        // in open() of the base class.
        GameActivity game = next(title, GameActivity.class);
        assertNotNull(game.findViewById(R.id.layout_opening));

        tap(game, R.id.skp);
        assertNull(game.findViewById(R.id.layout_opening));
        // Skipping the opening leaves a pause before the first room. At 999 ms the left arrow is
        // still absent, and one more millisecond brings in r1, so the delay is exactly 1000 ms.
        idle(999);
        assertNull(game.findViewById(R.id.left));
        idle(1);
        assertEquals("r1", global.bamen);
        assertTrue(shown(game, R.id.left));
    }

    @Test
    public void itemBarSelectsOpensCombinesAndCloses() {
        global.item5 = 1;
        global.item8 = 1;
        GameActivity game = game("r1");
        ImageButton slot5 = game.findViewById(R.id.item5);
        ViewGroup frame = game.findViewById(R.id.game_about_frame);

        // Items 5 and 8 start in state 1. The first tap on a slot only selects it, turning its
        // background to the selected frame; the second tap opens its panel.
        tap(game, R.id.item5);
        assertEquals(R.drawable.c_item_selected, art(slot5.getBackground()));
        assertEquals(0, frame.getChildCount());
        tap(game, R.id.item5);
        assertNotNull(frame.findViewById(R.id.about_item));

        // With item 8 selected, tapping the item 5 panel combines them into state 2. Tapping again
        // turns item 5 to state 3, hands out item 9 and moves the panel to item 9, hence
        // aboutFrame 9.
        tap(game, R.id.item8, R.id.about_item);
        assertEquals(2, global.item5);
        assertEquals(R.drawable.l_item5_2, icon(game, R.id.item5));
        tap(game, R.id.about_item);
        assertEquals(3, global.item5);
        assertEquals(1, global.item9);
        assertEquals(R.drawable.l_item9_1, icon(game, R.id.item9));
        assertEquals(9, global.aboutFrame);

        // Closing the panel removes it from the frame and also clears the slot's selected
        // background.
        tap(game, R.id.about_x);
        assertEquals(0, frame.getChildCount());
        assertEquals(R.drawable.c_item_base, art(slot5.getBackground()));
    }

    @Test
    public void roomsJoinLeftToRightAndBackReturnsToTheRoom() {
        GameActivity game = game("r1");
        tap(game, R.id.left);
        assertEquals("r2", global.bamen);
        tap(game, R.id.left);
        assertEquals("r3", global.bamen);
        tap(game, R.id.left);
        assertEquals("r4", global.bamen);
        // sceneBack already holds r4 before cp1 opens the r3ct close-up, and back returns to that
        // scene.
        assertEquals("r4", global.sceneBack);
        tap(game, R.id.cp1);
        assertEquals("r3ct", global.bamen);
        tap(game, R.id.back);
        assertEquals("r4", global.bamen);
    }

    @Test
    public void dialBoxOpensAt8470AndGivesItem10() {
        GameActivity game = game("r2rightbx");
        // Each tap moves a dial up by one from 0, so 8, 4 and 7 taps set the first three dials
        // while the fourth stays untouched.
        tapTimes(game, R.id.cp1, 8);
        tapTimes(game, R.id.cp2, 4);
        tapTimes(game, R.id.cp3, 7);
        assertEquals("8", text(game, R.id.r2bxupa));
        assertEquals("7", text(game, R.id.r2bxupc));
        // The box opens only after a 600 ms wait. Then r2bx marks it open, and cp1 takes item 10
        // into the bar.
        idle(600);
        assertEquals("r2rightbxop", global.bamen);
        assertEquals(1, global.r2bx);

        tap(game, R.id.cp1);
        assertEquals(1, global.item10);
        assertEquals(R.drawable.l_item10_1, icon(game, R.id.item10));
    }

    @Test
    public void doorWithItem14EndsSecondEndingWithItem16AndTitleShowsTheAdOnce() {
        // With item 14 used on the door, dr goes to 2 and the next cp1 shows the congratulations
        // view. After 2500 ms the second ending appears because item 16 is held, and it sets both
        // ad flags that TitleActivity reads.
        global.item14 = 1;
        global.item16 = 1;
        GameActivity game = game("r1dr");
        tap(game, R.id.item14, R.id.cp1);
        assertEquals(2, global.dr);
        tap(game, R.id.cp1);
        assertNotNull(game.findViewById(R.id.congrats));
        idle(2500);
        assertNotNull(game.findViewById(R.id.layout_end2));
        assertEquals(1, global.interstitialAd);
        assertEquals(1, global.interstitialread);

        // res sets item 16 and first_stage back to 0 and finishes the game. The title screen that
        // follows shows the ad in onCreate and clears both flags, so a later title visit shows
        // nothing.
        tap(game, R.id.res);
        assertEquals(0, global.item16);
        assertEquals(0, global.first_stage);
        assertTrue(game.isFinishing());
        next(game, TitleActivity.class);
        assertEquals(0, global.interstitialAd);
        assertEquals(0, global.interstitialread);
    }

    @Test
    public void resumeRebuildsIconsAndTheSavedScene() {
        // Opening a saved scene must redraw the bar from Global: item 5 in state 3 and item 12 in
        // state 2 show their state icons. The r3ct views are set for that scene, with cp2 hidden
        // and cp5 shown.
        global.item5 = 3;
        global.item12 = 2;
        GameActivity game = game("r3ct");
        assertEquals(R.drawable.l_item5_3, icon(game, R.id.item5));
        assertEquals(R.drawable.l_item12_2, icon(game, R.id.item12));
        assertEquals("r3ct", global.bamen);
        assertFalse(shown(game, R.id.cp2));
        assertTrue(shown(game, R.id.cp5));
    }

    @Test
    public void stopSavesTheOnStopSlotAndAFreshProcessReloadsIt() {
        global.item3 = 2;
        // Pausing and stopping the game writes the onStop slot, one key per field with the onStop
        // suffix.
        open("r2").pause().stop();
        assertEquals("r2", prefs().getString("bamenonStop", null));
        assertEquals(2, prefs().getInt("item3onStop", 0));

        // Clearing Global and setting reshantei to 0 makes GameActivity read the onStop slot,
        // finish itself and start a fresh GameActivity on the saved scene.
        global.onGlobalClear();
        global.reshantei = 0;
        GameActivity first = start(GameActivity.class);
        assertEquals(2, global.item3);
        assertTrue(first.isFinishing());
        next(first, GameActivity.class);
        assertEquals("r2", global.bamen);
        // The icon check uses the first activity, which drew the reloaded item 3 before it
        // finished.
        assertEquals(R.drawable.l_item3_2, icon(first, R.id.item3));
    }

    @Test
    public void settingsSaveThenTitleLoadRestoresTheGame() {
        global.item3 = 2;
        global.msdisp = 1;
        GameActivity game = game("r2");
        tap(game, R.id.game_setup);
        SetupActivity setup = next(game, SetupActivity.class);
        // The save button shows only after its checkbox is ticked, and it hides again once the
        // save is done.
        tap(setup, R.id.setup_cb_save);
        assertTrue(shown(setup, R.id.setup_btn_save));
        tap(setup, R.id.setup_btn_save);
        assertFalse(shown(setup, R.id.setup_btn_save));

        // Global is wiped before the load, so each restored value must come from the manual save.
        // The load also sets reshantei to 1 and replaces the title with the game.
        global.onGlobalClear();
        global.reshantei = 0;
        TitleActivity title = start(TitleActivity.class);
        tap(title, R.id.title_btn_load);
        assertEquals(1, global.reshantei);
        assertEquals(2, global.item3);
        assertEquals(1, global.msdisp);
        assertTrue(title.isFinishing());
        GameActivity loaded = next(title, GameActivity.class);
        assertEquals("r2", global.bamen);
        assertEquals(R.drawable.l_item3_2, icon(loaded, R.id.item3));
    }

    @Test
    public void settingsDeleteEmptiesBothSlots() {
        global.bamen = "r3";
        SetupActivity setup = start(SetupActivity.class);
        tap(setup, R.id.setup_cb_save, R.id.setup_btn_save);
        // Both the manual slot and the onStop slot are filled, so the delete can be seen to remove
        // every key from the preference file.
        new Save(setup).onSaveonStop();
        assertEquals("r3", prefs().getString("bamenonStop", null));

        tap(setup, R.id.setup_cb_clr);
        assertTrue(shown(setup, R.id.setup_btn_clr));
        tap(setup, R.id.setup_btn_clr);
        assertTrue(prefs().getAll().isEmpty());
    }

    @Test
    public void settingsResetClearsProgressAndReturnsToTitle() {
        // Reset zeroes the items, first_stage and back, then closes settings and opens the title.
        global.item3 = 2;
        global.first_stage = 1;
        SetupActivity setup = start(SetupActivity.class);
        tap(setup, R.id.setup_cb_rst, R.id.setup_btn_rst);
        assertEquals(0, global.item3);
        assertEquals(0, global.first_stage);
        assertEquals(0, global.back);
        assertTrue(setup.isFinishing());
        next(setup, TitleActivity.class);
    }

    @Test
    public void settingsSwitchesTurnMusicAndChime() {
        GameActivity game = game("r1");
        tap(game, R.id.game_setup);
        SetupActivity setup = next(game, SetupActivity.class);
        // The game screen starts the music. The music switch stops and drops the player, and
        // turning it back on makes a new one play. The chime switch only clears the chime flag.
        assertTrue(global.bgm.isPlaying());

        ((Switch) setup.findViewById(R.id.setup_sw_bgm)).setChecked(false);
        assertFalse(global.sound);
        assertNull(global.bgm);
        ((Switch) setup.findViewById(R.id.setup_sw_bgm)).setChecked(true);
        assertTrue(global.sound);
        assertTrue(global.bgm.isPlaying());
        ((Switch) setup.findViewById(R.id.setup_sw_chm)).setChecked(false);
        assertFalse(global.chime);
    }

    @Test
    public void sideScreensOpenFromTheGameAndGoBack() {
        GameActivity game = game("r1");
        // Each side screen is built from the intent the game started, and its back button finishes
        // it, leaving the game below.
        tap(game, R.id.game_Pesimari);
        PesimariActivity pesimari = next(game, PesimariActivity.class);
        tap(pesimari, R.id.pesimari_btn_back);
        assertTrue(pesimari.isFinishing());

        tap(game, R.id.game_Line);
        LineActivity line = next(game, LineActivity.class);
        tap(line, R.id.line_btn_back);
        assertTrue(line.isFinishing());
    }

    @Test
    public void musicPlaysWhileTheGameShowsAndChimeOnlyWhenOn() {
        // Music follows the game's lifecycle: pause releases the player to null, and resume starts
        // a new one.
        ActivityController<GameActivity> controller = open("r4lkcup");
        assertTrue(global.bgm.isPlaying());
        controller.pause();
        assertNull(global.bgm);
        controller.resume();
        assertTrue(global.bgm.isPlaying());

        // cp1 and cp2 in the cup scene hand out item 6 in states 1 and 2. The chime player is made
        // only while chime is on, so it stays null for the first pick.
        global.chime = false;
        tap(controller.get(), R.id.cp1);
        assertEquals(1, global.item6);
        assertNull(global.chm);
        global.chime = true;
        tap(controller.get(), R.id.cp2);
        assertEquals(2, global.item6);
        assertTrue(global.chm.isPlaying());
    }
}
