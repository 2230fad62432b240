/*
 * Checks the main menu activity under Robolectric: its intro, its music and sound switches, its
 * options menu, its wake lock, and the rating, sharing and more-apps prompts chosen by stored
 * launch counts. Those counts live in the rateandshare preferences under RATE and SHARE. Dialogs
 * are found through the shadow dialog registry, and buttons are pressed through press, so work
 * they post on the main looper runs before the asserts.
 */
package com.obdalio.modikinote;

import static com.obdalio.modikinote.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;

import appdata.SharedPrefs;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Before
	public void setUp() {
		// Set before any launch, so the menu's music player gets the minute-long media.
		media();
	}

	MainActivity launch() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	String message(AlertDialog d) {
		return shadowOf(d).getMessage().toString();
	}

	void press(AlertDialog d, int which) {
		d.getButton(which).performClick();
		// Idling lets the button's posted work, such as starting an activity, run before the
		// caller checks it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void introRevealsButtonsAndMusicPlays() {
		MainActivity a = launch();
		// Five seconds of looper time let the intro's delayed steps run before the buttons are
		// checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(View.VISIBLE, a.btn_play.getVisibility());
		assertEquals(View.VISIBLE, a.btn_highscore.getVisibility());
		assertEquals(a.handwave_anim, a.handwave.getAnimation());
		assertTrue(a.startup_bg.isPlaying());
	}

	@Test
	public void thirdLaunchAsksForARatingThatOpensTheStore() {
		launch();
		launch();
		// The first two launches are expected to show no dialog; the third shows the rating
		// prompt.
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
		MainActivity a = launch();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(message(d).endsWith("Please Rate us on Google Play."));
		press(d, DialogInterface.BUTTON_POSITIVE);
		assertEquals("market://details?id=com.obdalio.modikinote",
				shadowOf(a).getNextStartedActivity().getDataString());
		// Three launches from an empty store are expected to leave RATE at 3.
		assertEquals(3, RuntimeEnvironment.getApplication().getSharedPreferences("rateandshare", 0).getInt("RATE", 0));
	}

	/** Which stored launch counts open which dialogs. */
	@Test
	public void launchCountsChooseTheDialogs() {
		// Each pair holds the RATE and SHARE counts stored before one launch. The matching string
		// lists the first word of each new dialog, in the order shown. For example, {10, 10}
		// expects a rating dialog then a send dialog, {14, 15} only the send dialog, and {1, 1}
		// none.
		int[][] counts = { { 1, 1 }, { 2, 2 }, { 3, 3 }, { 5, 5 }, { 10, 10 }, { 14, 15 }, { 30, 30 } };
		String[] expected = { "", "Rate", "Get", "Rate", "Rate Send", "Send", "Rate" };
		for (int i = 0; i < counts.length; i++) {
			RuntimeEnvironment.getApplication().getSharedPreferences("rateandshare", 0).edit()
					.putInt("RATE", counts[i][0]).putInt("SHARE", counts[i][1]).commit();
			// The registry keeps every dialog shown during the test, so only those added after
			// before belong to this launch.
			int before = ShadowDialog.getShownDialogs().size();
			launch();
			List<String> shown = new ArrayList<>();
			for (android.app.Dialog d : ShadowDialog.getShownDialogs().subList(before, ShadowDialog.getShownDialogs().size())) {
				String m = message((AlertDialog) d);
				// Rating prompts begin with "Love" and are counted as Rate; other prompts are
				// keyed by their first word, so "Get More Creative Apps ?" gives "Get".
				shown.add(m.startsWith("Love") ? "Rate" : m.split(" ")[0]);
			}
			assertEquals("count " + counts[i][0], expected[i], String.join(" ", shown));
		}
	}

	@Test
	public void shareAndMorePromptsAct() {
		// With RATE 3 and SHARE 14 stored, the first launch is expected to ask about more apps and
		// the next to ask about sending.
		RuntimeEnvironment.getApplication().getSharedPreferences("rateandshare", 0).edit()
				.putInt("RATE", 3).putInt("SHARE", 14).commit();
		MainActivity a = launch();
		AlertDialog get = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Get More Creative Apps ?", message(get));
		press(get, DialogInterface.BUTTON_POSITIVE);
		assertEquals(More.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		MainActivity b = launch();
		AlertDialog send = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Send This App to Friends ???", message(send));
		press(send, DialogInterface.BUTTON_POSITIVE);
		Intent chooser = shadowOf(b).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The shared text is matched exactly, trailing space included.
		assertEquals("Modi ki note (Note Collection Game) ",
				((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
		// After its positive action, the same dialog's negative button is expected to dismiss it.
		press(send, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(send.isShowing());
	}

	@Test
	public void playThenBackTwiceLeavesAndReleasesTheWakeLock() {
		MainActivity a = launch();
		// The menu takes a wake lock at launch; it is expected to be released once the activity
		// finishes.
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		release(a.btn_play);
		assertEquals(View.VISIBLE, a.screen2.getVisibility());
		assertEquals(View.INVISIBLE, a.screen1.getVisibility());
		// The first Back returns from screen2 to screen1 without leaving; only the second Back
		// finishes the activity.
		a.onBackPressed();
		assertEquals(View.VISIBLE, a.screen1.getVisibility());
		assertEquals(View.GONE, a.screen2.getVisibility());
		assertFalse(a.isFinishing());
		a.onBackPressed();
		assertTrue(a.isFinishing());
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	/** Home and back again frees the old menu player for a new one; Exit lets go of the screen lock. */
	@Test
	public void leavingTheMenuFreesThePlayerAndTheScreenLock() {
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		MediaPlayer first = c.get().startup_bg;
		c.pause().stop();
		// Stopping the menu is expected to release its player (state END), and a restart must
		// create one that plays.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		c.restart().resume();
		assertTrue(c.get().startup_bg.isPlaying());
		RoboMenu menu = new RoboMenu(c.get());
		c.get().onCreateOptionsMenu(menu);
		// Exit is chosen before destroy, so the released lock is the one the menu took.
		c.get().onOptionsItemSelected(menu.findItem(R.id.exit));
		c.pause().stop().destroy();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	@Test
	public void soundAndMusicSwitches() {
		MainActivity a = launch();
		release(a.btn_play);
		a.txt_bgsound.performClick();
		// Reading with a default of true and getting false proves false was actually written; the
		// check with a default of false at 554 proves true was written.
		assertFalse(SharedPrefs.ReadBoolean(a, "GAMESOUND", true));
		assertEquals(R.drawable.sound_round_buttons_deactive, shadowOf(a.txt_bgsound.getBackground()).getCreatedFromResId());
		a.txt_bgmusic.performClick();
		assertFalse(SharedPrefs.ReadBoolean(a, "GAMEMUSIC", true));
		assertFalse(a.startup_bg.isPlaying());
		a.txt_bgmusic.performClick();
		assertTrue(SharedPrefs.ReadBoolean(a, "GAMEMUSIC", false));
		assertTrue(a.startup_bg.isPlaying());
		assertEquals(R.drawable.sound_round_buttons, shadowOf(a.txt_bgmusic.getBackground()).getCreatedFromResId());
		// A new launch is expected to pick up the stored sound-off setting and its inactive button
		// image.
		MainActivity again = launch();
		assertFalse(again.issound);
		assertEquals(R.drawable.sound_round_buttons_deactive, shadowOf(again.txt_bgsound.getBackground()).getCreatedFromResId());
	}

	@Test
	public void optionsMenu() {
		MainActivity a = launch();
		RoboMenu menu = new RoboMenu(a);
		a.onCreateOptionsMenu(menu);
		// Four items are expected: more, rate, share and exit, which the lines below select one by
		// one.
		assertEquals(4, menu.size());
		a.onOptionsItemSelected(menu.findItem(R.id.more));
		assertEquals(More.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		a.onOptionsItemSelected(menu.findItem(R.id.rate));
		assertEquals("market://details?id=com.obdalio.modikinote", shadowOf(a).getNextStartedActivity().getDataString());
		a.onOptionsItemSelected(menu.findItem(R.id.share));
		Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Modi Game is where"));
		a.onOptionsItemSelected(menu.findItem(R.id.exit));
		assertTrue(a.isFinishing());
	}

	@Test
	public void ratingIconAndPhoneDetail() {
		MainActivity a = launch();
		a.rating.performClick();
		assertTrue(message(ShadowAlertDialog.getLatestAlertDialog()).endsWith("Please Rate us on Google Play."));
		a.phonedetail.performClick();
		// The phone detail icon opens another app's store page, not this app's.
		assertEquals("market://details?id=com.obdalio.phdetails", shadowOf(a).getNextStartedActivity().getDataString());
	}
}
