/*
 * Checks, scene by scene, the puzzle rules that the jobs rest on. These are code entries that open
 * only on the exact sequence, dials that wrap, item states that gate each object, back taps that
 * take a shown item before leaving, and timed tasks that must not act once the scene is left or
 * the activity is gone. Most tests open a scene with game(), tap the cp buttons and item slots in
 * order, move the looper past the delay, then read Global. The last tests cover restoring every
 * saved scene, an unknown scene, an empty save slot and reset.
 */
package com.cyraren.escapefrompesimari;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.Switch;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** The puzzle rules, branches and error paths that the jobs rest on. */
public class RulesTest extends GameTestBase {

    @Test
    public void bagCodeOpensOnlyOnTheFullEntryAndNotAfterLeaving() {
        // Seven taps that stop short of the full entry leave the bag shut, even after 600 ms.
        GameActivity game = game("r1takaba");
        tap(game, R.id.cp2, R.id.cp1, R.id.cp3, R.id.cp1, R.id.cp4, R.id.cp3, R.id.cp1);
        idle(600);
        assertEquals("r1takaba", global.bamen);

        // The full eight-tap entry followed at once by back leaves the scene, and the pending
        // check must not open the bag once r1ta is showing.
        tap(game, R.id.cp2, R.id.cp1, R.id.cp3, R.id.cp1, R.id.cp4, R.id.cp3, R.id.cp3, R.id.cp1, R.id.back);
        idle(600);
        assertEquals("r1ta", global.bamen);

        // This run starts with cp4 tapped from r1ta. Then the full entry opens the bag after 600
        // ms.
        tap(game, R.id.cp4, R.id.cp2, R.id.cp1, R.id.cp3, R.id.cp1, R.id.cp4, R.id.cp3, R.id.cp3, R.id.cp1);
        idle(600);
        assertEquals("r1takabaop", global.bamen);
    }

    @Test
    public void keypadOpensOn314122AndNotAfterLeaving() {
        GameActivity game = game("r3ctkg");
        // A seven-tap entry ending in 1, 2 does not open the keypad, so kg stays 0.
        tap(game, R.id.cp3, R.id.cp1, R.id.cp4, R.id.cp1, R.id.cp2, R.id.cp1, R.id.cp2);
        idle(600);
        assertEquals(0, global.kg);

        // The right entry is followed by back at 300 ms, before the 600 ms check. It must leave kg
        // at 0 and keep r3ct.
        tap(game, R.id.cp3, R.id.cp1, R.id.cp4, R.id.cp1, R.id.cp2, R.id.cp2);
        idle(300);
        tap(game, R.id.back);
        idle(300);
        assertEquals("r3ct", global.bamen);
        assertEquals(0, global.kg);

        tap(game, R.id.cp1, R.id.cp3, R.id.cp1, R.id.cp4, R.id.cp1, R.id.cp2, R.id.cp2);
        idle(600);
        assertEquals("r3ctkgop", global.bamen);
        assertEquals(1, global.kg);
        // Once kg is 1, back returns to r3ct with cp5 shown instead of cp1.
        tap(game, R.id.back);
        assertTrue(shown(game, R.id.cp5));
        assertFalse(shown(game, R.id.cp1));
    }

    @Test
    public void handlesOpenOn122342AndBackTakesTheItemFirst() {
        GameActivity game = game("r3cttori");
        // The handle order 1, 2, 2, 3, 4, 4 is wrong. Ending on 2 instead opens them, which lays
        // item 8 out in the scene as -1 with cp5 shown.
        tap(game, R.id.cp1, R.id.cp2, R.id.cp2, R.id.cp3, R.id.cp4, R.id.cp4);
        idle(600);
        assertEquals(0, global.item8);

        tap(game, R.id.cp1, R.id.cp2, R.id.cp2, R.id.cp3, R.id.cp4, R.id.cp2);
        idle(600);
        assertEquals(-1, global.item8);
        assertTrue(shown(game, R.id.cp5));
        // The first back takes the item, turning -1 into 1 and drawing its icon, while staying on
        // the scene; only the second back leaves.
        tap(game, R.id.back);
        assertEquals(1, global.item8);
        assertEquals(R.drawable.l_item8_1, icon(game, R.id.item8));
        assertEquals("r3cttori", global.bamen);
        tap(game, R.id.back);
        assertEquals("r3ct", global.bamen);
    }

    @Test
    public void padAccepts121AndAnyOtherPadStartsAgain() {
        GameActivity game = game("r4lks1");
        // A cp1 tap inside the run cp6, cp3, cp6, cp9 makes it fail and leaves s1pass empty. The
        // run without it opens the pad after 200 ms, and cp1 then gives item 11.
        tap(game, R.id.cp6, R.id.cp3, R.id.cp1, R.id.cp6, R.id.cp9);
        idle(200);
        assertEquals("r4lks1", global.bamen);
        assertEquals("", global.s1pass);

        tap(game, R.id.cp6, R.id.cp3, R.id.cp6, R.id.cp9);
        idle(200);
        assertEquals("r4lks1op", global.bamen);
        assertEquals(1, global.s1);
        tap(game, R.id.cp1);
        assertEquals(1, global.item11);
    }

    @Test
    public void hatDialsWrapAndOpenOnlyAt547() {
        // hata at 9 wraps to 0 on one tap. Then 5, 4 and 6 taps set the three dials, and cp4
        // checks without opening. One more cp3 tap turns 6 into 7, and cp4 then opens.
        global.hata = 9;
        GameActivity game = game("r4lkhat");
        tap(game, R.id.cp1);
        assertEquals(0, global.hata);
        assertEquals("0", text(game, R.id.hata));
        tapTimes(game, R.id.cp1, 5);
        tapTimes(game, R.id.cp2, 4);
        tapTimes(game, R.id.cp3, 6);
        tap(game, R.id.cp4);
        assertEquals("r4lkhat", global.bamen);
        tap(game, R.id.cp3, R.id.cp4);
        assertEquals("r4lkhatop", global.bamen);
        tap(game, R.id.cp1);
        assertEquals(1, global.item7);
    }

    @Test
    public void dialBoxLeftOnTheCodeStaysShutUntilTheNextVisit() {
        // The dials are preset so that one cp4 tap wraps the last dial from 9 to 0 and completes
        // the code. Back is tapped before the 600 ms check.
        global.r2bxa = 8;
        global.r2bxb = 4;
        global.r2bxc = 7;
        global.r2bxd = 9;
        GameActivity game = game("r2rightbx");
        tap(game, R.id.cp4, R.id.back);
        idle(600);
        // The scene stays r2right, yet r2bx is set and the dial reads 0, so the box counts as
        // opened without being shown.
        assertEquals("r2right", global.bamen);
        assertEquals("0", text(game, R.id.r2bxd));
        assertEquals(1, global.r2bx);

        // On the next visit cp1 is hidden, and cp5 leads straight to the opened box.
        tap(game, R.id.cp3);
        assertFalse(shown(game, R.id.cp1));
        tap(game, R.id.cp5);
        assertEquals("r2rightbxop", global.bamen);
    }

    @Test
    public void dollTableTakesItsTwoOrdersOneAfterTheOther() {
        // The table takes item 9 in state 2, item 12 in state 3 and the other two in state 1.
        // place() taps an item slot and then a table slot for each of the four places.
        global.item9 = 2;
        global.item10 = 1;
        global.item11 = 1;
        global.item12 = 3;
        GameActivity game = game("r3righttbop1");
        int[] first = {R.id.item11, R.id.item10, R.id.item12, R.id.item9};
        int[] second = {R.id.item9, R.id.item12, R.id.item11, R.id.item10};
        int[] slots = {R.id.cp1, R.id.cp2, R.id.cp3, R.id.cp4};

        // Putting the second order first leaves dl at 0, and cp5 gives nothing, so the two orders
        // must come in turn.
        place(game, second, slots);
        assertEquals(0, global.dl);
        tap(game, R.id.cp5);
        assertEquals(0, global.item14);

        // Tapping the four filled places gives the items back, restoring item 9 to state 2.
        tap(game, slots);
        assertEquals(2, global.item9);
        // The first order sets dl to 1, and cp5 hands out item 14. The second order after it sets
        // dl to 2, and cp5 hands out item 13.
        place(game, first, slots);
        assertEquals(1, global.dl);
        tap(game, R.id.cp5);
        assertEquals(1, global.item14);

        tap(game, slots);
        place(game, second, slots);
        assertEquals(2, global.dl);
        tap(game, R.id.cp5);
        assertEquals(1, global.item13);
        assertEquals(R.drawable.l_item13_1, icon(game, R.id.item13));
    }

    /**
     * Taps items[i] and then slots[i] for each index, so items needs at least as many entries as
     * slots.
     */
    private static void place(GameActivity game, int[] items, int[] slots) {
        for (int i = 0; i < slots.length; i++) {
            tap(game, items[i], slots[i]);
        }
    }

    @Test
    public void drawerOpensWithItem7GivesItem1AndBackClosesItFirst() {
        global.item7 = 1;
        GameActivity game = game("r2righttori");
        // Without item 7, the drawer's cp2 shows no inner view.
        tap(game, R.id.cp2);
        assertFalse(shown(game, R.id.scene2));

        // Using item 7 on cp1 marks it as -1 and opens the drawer; cp2 then shows the drawer and
        // gives item 1.
        tap(game, R.id.item7, R.id.cp1);
        assertEquals(-1, global.item7);
        assertEquals(1, global.torihikidasi);
        tap(game, R.id.cp2);
        assertEquals(1, global.item1);
        assertEquals(R.drawable.l_item1_1, icon(game, R.id.item1));

        // The first back closes the open inner view and stays on the scene; the second back leaves
        // to r2right.
        tap(game, R.id.back);
        assertEquals("r2righttori", global.bamen);
        assertFalse(shown(game, R.id.scene2));
        tap(game, R.id.back);
        assertEquals("r2right", global.bamen);
    }

    @Test
    public void coffeeTakesPowderThenItem3ThenBrews() {
        global.item5 = 3;
        global.item3 = 2;
        GameActivity game = game("r1tacofe1");
        // Item 3 used before the powder is refused, and cokona stays 0.
        tap(game, R.id.item3, R.id.cp1);
        assertEquals(0, global.cokona);
        assertEquals("r1tacofe1", global.bamen);

        // Item 5 in state 3 adds the powder and shows the ms_5 text. Then item 3 starts the
        // brewing movie, and settings stay disabled for the 6000 ms it plays. After that r1tacofe2
        // shows and coffee is 1.
        tap(game, R.id.item5, R.id.cp1);
        assertEquals(1, global.cokona);
        assertEquals(game.getString(R.string.ms_5), text(game, R.id.mms));
        tap(game, R.id.item3, R.id.cp1);
        assertEquals("r1tacofemv", global.bamen);
        assertFalse(game.findViewById(R.id.game_setup).isEnabled());
        idle(6000);
        assertEquals("r1tacofe2", global.bamen);
        assertEquals(1, global.coffee);
        assertTrue(game.findViewById(R.id.game_setup).isEnabled());
    }

    @Test
    public void boxOpensOnlyWithItem12InItsSecondState() {
        global.item12 = 1;
        GameActivity game = game("r1tabx");
        // Item 12 in state 1 only flashes the second box picture for 200 ms before the first one
        // returns. In state 2 the box opens, and cp1 turns item 12 to state 3.
        tap(game, R.id.item12, R.id.cp1);
        assertEquals("r1tabx", global.bamen);
        assertEquals(R.drawable.r1tabx_2, art(game.findViewById(R.id.base).getBackground()));
        idle(200);
        assertEquals(R.drawable.r1tabx_1, art(game.findViewById(R.id.base).getBackground()));

        global.item12 = 2;
        tap(game, R.id.cp1);
        assertEquals("r1tabxop", global.bamen);
        tap(game, R.id.cp1);
        assertEquals(3, global.item12);
        assertEquals(R.drawable.l_item12_3, icon(game, R.id.item12));
    }

    @Test
    public void swappingCupsShowsTheCupMessageOnce() {
        GameActivity game = game("r4lkcup");
        // The first cup gives item 6 without a message. After its panel is closed, the second cup
        // gives state 2 and shows ms_10 once, with cupms then 0, and the message hides after 1000
        // ms.
        tap(game, R.id.cp1);
        assertFalse(shown(game, R.id.ms));
        tap(game, R.id.about_x, R.id.cp2);
        assertEquals(2, global.item6);
        assertTrue(shown(game, R.id.ms));
        assertEquals(game.getString(R.string.ms_10), text(game, R.id.ms));
        assertEquals(0, global.cupms);
        idle(1000);
        assertFalse(shown(game, R.id.ms));
    }

    @Test
    public void item7HandsOutItem4ThatTakesItem2() {
        global.item7 = 1;
        global.item2 = 1;
        GameActivity game = game("r1");
        // Opening item 7's panel and tapping its picture twice hands out item 4 and moves the
        // panel to it, hence aboutFrame 4.
        tap(game, R.id.item7, R.id.item7, R.id.about_item, R.id.about_item);
        assertEquals(1, global.item4);
        assertEquals(R.drawable.l_item4_1, icon(game, R.id.item4));
        assertEquals(4, global.aboutFrame);

        // Tapping item 4's picture with nothing selected shows ms_1; with item 2 selected, it
        // turns item 4 to state 2.
        tap(game, R.id.about_item);
        assertEquals(game.getString(R.string.ms_1), text(game, R.id.ms));
        tap(game, R.id.item2, R.id.about_item);
        assertEquals(2, global.item4);
        assertEquals(R.drawable.l_item4_2, icon(game, R.id.item4));
    }

    @Test
    public void item15GivesItem16() {
        global.item15 = 1;
        GameActivity game = game("r1");
        // Opening item 15's panel and tapping its picture moves it to state 2 and gives item 16.
        tap(game, R.id.item15, R.id.item15, R.id.about_item);
        assertEquals(2, global.item15);
        assertEquals(1, global.item16);
        assertEquals(R.drawable.l_item16_1, icon(game, R.id.item16));
    }

    @Test
    public void backTakesTheItemBeforeLeaving() {
        // In each opened scene, the first back takes the item shown there and stays; the second
        // back leaves. A negative state, such as item 8 at -2 after use on cp1, comes back
        // positive as 2.
        GameActivity game = game("r1takabaop");
        tap(game, R.id.back);
        assertEquals(1, global.item3);
        assertEquals("r1takabaop", global.bamen);
        tap(game, R.id.back);
        assertEquals("r1ta", global.bamen);

        global.item12 = 1;
        game = game("r2leftpic");
        tap(game, R.id.item12, R.id.cp1, R.id.back);
        assertEquals(2, global.item12);
        assertEquals("r2leftpic", global.bamen);
        tap(game, R.id.back);
        assertEquals("r2left", global.bamen);

        global.item8 = 2;
        game = game("r3ten");
        tap(game, R.id.item8, R.id.cp1);
        assertEquals(-2, global.item8);
        tap(game, R.id.back);
        assertEquals(2, global.item8);
        assertEquals("r3ten", global.bamen);
        tap(game, R.id.back);
        assertEquals("r3", global.bamen);
    }

    @Test
    public void leavingOrClosingWithinAFlashOrMessageRunsNoStaleTask() {
        // Back during the 200 ms box flash must leave the game on r1ta, and back from the keypad
        // must leave it on r3ct. The ending and the destroyed activity only need their pending
        // tasks to run out without failing.
        GameActivity game = game("r1tabx");
        tap(game, R.id.cp1, R.id.back);
        idle(200);
        assertEquals("r1ta", global.bamen);

        game = game("r3ctkg");
        tap(game, R.id.cp1, R.id.back);
        idle(200);
        assertEquals("r3ct", global.bamen);

        global.item14 = 1;
        game = game("r1dr");
        tap(game, R.id.cp1, R.id.item14, R.id.cp1, R.id.cp1);
        assertNotNull(game.findViewById(R.id.congrats));
        idle(200);

        global.item4 = 1;
        ActivityController<GameActivity> closed = open("r1");
        tap(closed.get(), R.id.item4, R.id.item4, R.id.about_item);
        assertTrue(shown(closed.get(), R.id.ms));
        closed.pause().stop().destroy();
        idle(1000);
    }

    @Test
    public void doorWithoutItem16EndsFirstEnding() {
        // With dr already 1 and no item 16, two cp1 taps reach the first ending after 2500 ms.
        global.dr = 1;
        GameActivity game = game("r1dr");
        tap(game, R.id.cp1, R.id.cp1);
        idle(2500);
        assertNotNull(game.findViewById(R.id.layout_end1));
    }

    @Test
    public void everySavedSceneAndItemPanelOpensWithItsViews() {
        // Each listed scene must restore as itself. The brewing movie r1tacofemv instead restores
        // as r1tacofe2.
        String[] scenes = ("r1 r1ta r1tabx r1tabxop r1tachr r1tacofe1 r1tacofe2 r1tacofe2up r1takaba r1takabaop"
                + " r1tawin r1dr r1pl r1plup r2 r2right r2rightwin r2righttori r2rightbx r2rightbxop r2left"
                + " r2leftpic r2leftwin r2hasigo r3 r3ten r3ten2 r3ten2op r3right r3righthk r3righthk2 r3righthk3"
                + " r3righttb r3righttbop1 r3pesimari r3cake r3cakeop r3ct r3ctkg r3ctkgop r3cttori r3ctbk r3ctwin"
                + " r4 r4lk r4lkcup r4lks1 r4lks1op r4lkhat r4lkhatop r4win").split(" ");
        for (String scene : scenes) {
            game(scene);
            assertEquals(scene, global.bamen);
        }
        game("r1tacofemv");
        assertEquals("r1tacofe2", global.bamen);

        GameActivity game = game("r1");
        // For items 1 to 16, the slot id is looked up by name, Global is cleared, only that item
        // is set to 1, and two taps must open its own panel.
        for (int k = 1; k <= 16; k++) {
            int slot = game.getResources().getIdentifier("item" + k, "id", game.getPackageName());
            global.onGlobalClear();
            setItem(k);
            tap(game, slot, slot);
            assertEquals(k, global.aboutFrame);
            tap(game, R.id.about_x);
        }
    }

    /**
     * Sets the Global field named item plus k to 1 by reflection; a missing field fails the test
     * with an AssertionError.
     */
    private void setItem(int k) {
        try {
            Global.class.getDeclaredField("item" + k).setInt(global, 1);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void unknownSceneRestoresTheFirstRoom() {
        // A scene name that no branch knows falls back to r1.
        game("r9");
        assertEquals("r1", global.bamen);
    }

    @Test
    public void emptySaveSlotLoadsABlankGame() {
        // With an empty preference file, the load gives blank values, wiping item 3 and sceneBack.
        // The game then starts with the opening even though first_stage was 1.
        global.item3 = 2;
        global.first_stage = 1;
        TitleActivity title = start(TitleActivity.class);
        tap(title, R.id.title_btn_load);
        assertEquals(0, global.item3);
        assertEquals("", global.sceneBack);
        GameActivity game = next(title, GameActivity.class);
        assertNotNull(game.findViewById(R.id.layout_opening));
    }

    @Test
    public void resetWaitsForTheTitleBeforeItCanRunAgain() {
        // With back at 0, ticking the reset box does not show the reset button.
        global.back = 0;
        SetupActivity setup = start(SetupActivity.class);
        tap(setup, R.id.setup_cb_rst);
        assertFalse(shown(setup, R.id.setup_btn_rst));
    }

    @Test
    public void loadFromTheTitleAfterAResetLetsTheMusicSwitchStopIt() {
        // After onGlobalClear, the load must still leave a music player that the settings switch
        // can stop.
        global.onGlobalClear();
        TitleActivity title = start(TitleActivity.class);
        tap(title, R.id.title_btn_load);
        GameActivity game = next(title, GameActivity.class);
        tap(game, R.id.game_setup);
        SetupActivity setup = next(game, SetupActivity.class);
        assertTrue(global.bgm.isPlaying());
        ((Switch) setup.findViewById(R.id.setup_sw_bgm)).setChecked(false);
        assertNull(global.bgm);
    }
}
