/*
 * Drives the app's screens under Robolectric along the path from the launcher's home screen,
 * through the beat list, to either battle. It also checks the timing and playback of the
 * one-minute battle. The helpers open activities with one string extra and tap views found by
 * their visible text. They also advance the main looper's paused clock, so the activities' timers
 * fire without real waiting.
 */
package com.melnelio.freestylemakerpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The jobs of shared/JOBS.md, run through the activities as the manifest joins them. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    /**
     * Runs before each test, so every player created in any test reports a ten-minute length.
     */
    @Before
    public void registerBeats() {
        // Every beat lasts ten minutes, longer than any test lets pass.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
    }

    /**
     * found.get(0) throws when no view on screen shows the text, so a missing button fails the
     * test at once. When several views match, the first one found is clicked.
     */
    static void tap(Activity a, String text) {
        ArrayList<View> found = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    /**
     * Runs every main-looper task that falls due within the given seconds. The activities'
     * countdowns advance only through this.
     */
    static void letPass(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * setup() takes the activity through create, start and resume, so onCreate has already read
     * the extra. The controller is returned so a test can later call destroy.
     */
    static <T extends Activity> ActivityController<T> open(Class<T> c, String key, String value) {
        return Robolectric.buildActivity(c, new Intent().putExtra(key, value)).setup();
    }

    static <T extends Activity> T start(Class<T> c, String key, String value) {
        return open(c, key, value).get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void homeOpensTheBeatListInEachMode() {
        Context c = RuntimeEnvironment.getApplication();
        // Checks that the manifest makes MainActivity the launcher entry, then starts it with that
        // same intent.
        Intent launch = c.getPackageManager().getLaunchIntentForPackage(c.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity home = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        tap(home, "4/4");
        // getNextStartedActivity removes the intent it returns, so the later call reads the second
        // tap's intent.
        Intent in = shadowOf(home).getNextStartedActivity();
        assertEquals(QuartQuart.class.getName(), in.getComponent().getClassName());
        assertEquals("0", in.getStringExtra("mode"));
        tap(home, "Un minuto a testa");
        assertEquals("1", shadowOf(home).getNextStartedActivity().getStringExtra("mode"));
    }

    @Test
    public void aRowOpensTheBattleOfItsModeWithItsBeat() {
        QuartQuart list = start(QuartQuart.class, "mode", "1");
        ListView rows = list.findViewById(R.id.ListaBeats);
        // The row at 19 is labelled Vibes, and clicking it sends "19" as canzone to oneMinute.
        assertEquals(Color.LTGRAY, ((ColorDrawable) rows.getBackground()).getColor());
        assertEquals("Vibes", rows.getItemAtPosition(19));
        shadowOf(rows).performItemClick(19);
        Intent in = shadowOf(list).getNextStartedActivity();
        assertEquals(oneMinute.class.getName(), in.getComponent().getClassName());
        assertEquals("19", in.getStringExtra("canzone"));
        oneMinute battle = Robolectric.buildActivity(oneMinute.class, in).setup().get();
        // In oneMinute the Start tap, not onCreate, begins the beat.
        tap(battle, "Start");
        assertTrue(battle.mp19.isPlaying());

        // Mode "0" sends the row click to BeginRapQQ instead, with the row's position as canzone.
        QuartQuart quart = start(QuartQuart.class, "mode", "0");
        shadowOf((ListView) quart.findViewById(R.id.ListaBeats)).performItemClick(6);
        in = shadowOf(quart).getNextStartedActivity();
        assertEquals(BeginRapQQ.class.getName(), in.getComponent().getClassName());
        assertEquals("6", in.getStringExtra("canzone"));
    }

    @Test
    public void homeButtonClosesTheList() {
        QuartQuart list = start(QuartQuart.class, "mode", "0");
        tap(list, "Home");
        assertTrue(list.isFinishing());
    }

    @Test
    public void oneMinuteEachThenTheBeatStops() {
        oneMinute a = start(oneMinute.class, "canzone", "19");
        // As on a phone, a player used in the wrong state goes to its error state.
        shadowOf(a.mp19).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        tap(a, "Start");
        assertTrue(a.mp19.isPlaying());
        assertEquals("Un minuto a testa : Rapper 1", text(a, R.id.Indications));
        // Rapper 1 has 60 s. After 50 s, 10 remain, so the count turns red and rapper 2 is warned.
        letPass(50);
        assertEquals("10", text(a, R.id.ShowTime));
        assertEquals(Color.RED, a.st.getCurrentTextColor());
        assertEquals("Rapper 2 : Pronto a partire", text(a, R.id.Indications));
        // At 60 s the turn passes to rapper 2 and the count's colour goes back to white.
        letPass(10);
        assertEquals("Un minuto a testa : Rapper 2", text(a, R.id.Indications));
        assertEquals(Color.WHITE, a.st.getCurrentTextColor());
        letPass(50);
        assertEquals(Color.RED, a.st.getCurrentTextColor());
        assertTrue(a.mp19.isPlaying());
        // At 120 s the countdown shows 0 and the beat stops. With EMULATE set, the final isPlaying
        // check passes only if Start restarts the stopped player from a valid state.
        letPass(10);
        assertEquals("0", text(a, R.id.ShowTime));
        assertFalse(a.mp19.isPlaying());
        tap(a, "Start");
        assertEquals("Un minuto a testa : Rapper 1", text(a, R.id.Indications));
        assertTrue(a.mp19.isPlaying());
    }

    @Test
    public void tapsDuringTheBattleDoNothing() {
        oneMinute a = start(oneMinute.class, "canzone", "0");
        tap(a, "Start");
        // A tap 55 s in, during rapper 1's turn, changes nothing. The warning still shows, and one
        // more second leaves the count at 60 - 56 = 4.
        letPass(55);
        tap(a, "Start");
        assertEquals("Rapper 2 : Pronto a partire", text(a, R.id.Indications));
        letPass(1);
        assertEquals("4", text(a, R.id.ShowTime));
    }

    @Test
    public void aBeatOutsideTheListPlaysNothingButTheTimersRun() throws Exception {
        // Index 20 is one past the last beat, so nothing should play, yet after 61 s the turn
        // still passes to rapper 2.
        oneMinute a = start(oneMinute.class, "canzone", "20");
        tap(a, "Start");
        // Reflection walks every MediaPlayer field declared on oneMinute, so each one is checked
        // without naming it.
        for (Field f : oneMinute.class.getDeclaredFields())
            if (f.getType() == MediaPlayer.class)
                assertFalse(f.getName(), ((MediaPlayer) f.get(a)).isPlaying());
        letPass(61);
        assertEquals("Un minuto a testa : Rapper 2", text(a, R.id.Indications));
    }

    @Test
    public void leavingTheBattleStopsTheBeat() {
        // The controller is kept so destroy can be driven, which checks that the player ends in
        // END after leaving.
        ActivityController<oneMinute> screen = open(oneMinute.class, "canzone", "19");
        oneMinute button = screen.get();
        tap(button, "Start");
        tap(button, "Indietro");
        assertFalse(button.mp19.isPlaying());
        assertTrue(button.isFinishing());
        screen.destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(button.mp19).getState());

        // The system back key must stop the beat and finish the screen just as the Indietro button
        // does.
        oneMinute back = start(oneMinute.class, "canzone", "19");
        tap(back, "Start");
        back.onBackPressed();
        assertFalse(back.mp19.isPlaying());
        assertTrue(back.isFinishing());
    }

    @Test
    public void theFourFourBattlePlaysItsBeatUntilLeft() {
        // Unlike oneMinute, BeginRapQQ starts playing in onCreate with no Start tap.
        ActivityController<BeginRapQQ> screen = open(BeginRapQQ.class, "canzone", "19");
        BeginRapQQ button = screen.get();
        assertTrue(button.mp.isPlaying());
        tap(button, "Indietro");
        assertFalse(button.mp.isPlaying());
        assertTrue(button.isFinishing());
        screen.destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(button.mp).getState());

        BeginRapQQ back = start(BeginRapQQ.class, "canzone", "0");
        assertTrue(back.mp.isPlaying());
        back.onBackPressed();
        assertFalse(back.mp.isPlaying());
        assertTrue(back.isFinishing());

        // With index 20, mp stays null, so leaving must finish the screen without touching a
        // player.
        BeginRapQQ none = start(BeginRapQQ.class, "canzone", "20");
        none.onBackPressed();
        assertTrue(none.isFinishing());
    }
}
