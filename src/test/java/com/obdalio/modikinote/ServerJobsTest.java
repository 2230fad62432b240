/*
 * Runs the network parts of the app against a local GameServer started before each test: the high
 * score screen, score submission from GameOver, the More list with its offline copy, and the gift
 * promo with its update check. Tests shape the server through its static best map, answering flag
 * and appview text, and take the device offline through TestSupport. HTTP and image loading run on
 * real threads, so results are awaited with until.
 */
package com.obdalio.modikinote;

import static com.obdalio.modikinote.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import appdata.Apppojo;
import appdata.ScoreActivity;
import obdalio.preference.PSharedPreference;
import stubserver.GameServer;

@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {
	MainActivity menu;

	@Before
	public void start() throws Exception {
		// The server is started before the menu, so requests made at launch find it running.
		GameServer.start();
		media();
		menu = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	Highscore openHighscore() {
		release(menu.btn_highscore);
		Intent next = shadowOf(menu).getNextStartedActivity();
		return Robolectric.buildActivity(Highscore.class, next).setup().get();
	}

	@Test
	public void highscoreShowsTheServersBest() throws Exception {
		// The best score is stored per game name; Highscore is expected to show the value stored
		// under "Modi ki Note".
		GameServer.best.put("Modi ki Note", 42);
		Highscore h = openHighscore();
		until(() -> h.scoredisplay.getText().length() > 0);
		assertEquals("42", h.scoredisplay.getText().toString());
	}

	@Test
	public void highscoreWithoutAnswerSaysNotAvailable() throws Exception {
		// With answering off, the server gives no usable reply, and the screen is expected to
		// close with a toast.
		GameServer.answering = false;
		Highscore h = openHighscore();
		until(h::isFinishing);
		assertEquals("Not Available", toastText());
	}

	@Test
	public void highscoreOfflineStaysOnTheMenu() {
		offline();
		release(menu.btn_highscore);
		// Offline, the menu is expected to start nothing and only show a toast.
		assertNull(shadowOf(menu).getNextStartedActivity());
		assertEquals("No Connection", toastText());
	}

	/** GameOver as the game starts it, run until its dialog shows. */
	GameOver gameOver(int score) throws Exception {
		// The score must be in the static holder before GameOver is built, since the screen reads
		// it on creation.
		ScoreActivity.setScore(score);
		GameOver g = Robolectric.buildActivity(GameOver.class, new Intent(menu, GameOver.class)).setup().get();
		until(() -> g.alertdialog != null && g.alertdialog.isShowing());
		return g;
	}

	@Test
	public void submitOfANewBestShowsIt() throws Exception {
		// A stored best of 3 against a score of 7 is expected to make 7 the new best on the
		// server.
		GameServer.best.put("Modi ki Note", 3);
		GameOver g = gameOver(7);
		release(g.alertdialog.findViewById(R.id.btn_submit));
		until(() -> toastText() != null);
		assertEquals("You Got Highest Score then All Others", toastText());
		assertEquals("Your Score is 7", g.displayscore.getText().toString());
		assertEquals(Integer.valueOf(7), GameServer.best.get("Modi ki Note"));
	}

	@Test
	public void submitBelowTheBestAsksForMore() throws Exception {
		// With a stored best of 50, a score of 7 is expected to get only the encouraging toast.
		GameServer.best.put("Modi ki Note", 50);
		GameOver g = gameOver(7);
		release(g.alertdialog.findViewById(R.id.btn_submit));
		until(() -> toastText() != null);
		assertEquals("Try to make Highest Score", toastText());
	}

	/** A failed submit hides the spinner and claims no score, not even the last one. */
	@Test
	public void submitWithoutAnswerStopsTheSpinner() throws Exception {
		// Three submits: without an answer, with one, then without again. Only the middle one may
		// show a toast, so exactly one toast proves the last failure did not repeat the earlier
		// result.
		GameOver g = gameOver(7);
		View submit = g.alertdialog.findViewById(R.id.btn_submit);
		GameServer.answering = false;
		release(submit);
		until(() -> g.loading.getVisibility() == View.INVISIBLE);
		GameServer.answering = true;
		release(submit);
		until(() -> toastText() != null);
		GameServer.answering = false;
		release(submit);
		until(() -> g.loading.getVisibility() == View.INVISIBLE);
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test
	public void submitOfflineSaysNoConnection() throws Exception {
		GameOver g = gameOver(7);
		// The network is cut after GameOver is shown, so only the submit itself sees no
		// connection, and nothing must reach the server's map.
		offline();
		release(g.alertdialog.findViewById(R.id.btn_submit));
		assertEquals("No Connection Available ", toastText());
		assertTrue(GameServer.best.isEmpty());
	}

	More openMore() {
		// The menu's more view starts the More activity, which is then built from that same
		// intent.
		menu.more.performClick();
		return Robolectric.buildActivity(More.class, shadowOf(menu).getNextStartedActivity()).setup().get();
	}

	@Test
	public void moreListsTheServersAppsAndOpensTheMarket() throws Exception {
		More m = openMore();
		until(() -> m.listView.getAdapter() != null);
		// Once the list is loaded, the polling runnable must no longer be queued on the handler.
		assertFalse(m.handler.hasCallbacks(m.runnable));
		assertEquals(2, m.listView.getAdapter().getCount());
		View row = m.listView.getAdapter().getView(1, null, m.listView);
		assertEquals("Note Counter", ((TextView) row.findViewById(R.id.textView1)).getText().toString());
		assertTrue(!ShadowDialog.getLatestDialog().isShowing());
		// Row images load off the main thread, so the row's image is awaited before the row is
		// clicked.
		until(() -> ((ImageView) row.findViewById(R.id.imageView1)).getDrawable() != null);
		m.listView.performItemClick(row, 1, 1);
		assertEquals("market://details?id=com.obdalio.notecounter",
				shadowOf(m).getNextStartedActivity().getDataString());
	}

	@Test
	public void moreLeftBeforeItsListStopsPolling() {
		// With no answer the list never arrives. After destroy, two seconds of looper time must
		// leave no polling callback queued.
		GameServer.answering = false;
		menu.more.performClick();
		ActivityController<More> c = Robolectric.buildActivity(More.class, shadowOf(menu).getNextStartedActivity()).setup();
		c.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertFalse(c.get().handler.hasCallbacks(c.get().runnable));
	}

	@Test
	public void moreOfflineShowsTheStoredList() throws Exception {
		// The first, online visit stores the list; the offline visit is expected to show it from
		// that copy.
		More online = openMore();
		until(() -> online.listView.getAdapter() != null);
		offline();
		More m = openMore();
		assertEquals("Phone Details", ((Apppojo) m.listView.getAdapter().getItem(0)).name);
	}

	@Test
	public void moreOfflineWithNothingStoredCloses() {
		// Offline with nothing stored, More is expected to close at once with a toast.
		offline();
		More m = openMore();
		assertTrue(m.isFinishing());
		assertEquals("Please Check Internet Connection", toastText());
	}

	@Test
	public void giftShowsThePromoThatLinksToTheMarket() throws Exception {
		// The ready flag is static, so it is cleared before the wait that depends on it.
		obdalio.screen.PImageLoadingLibrary.isDialogReady = false;
		GameOver g = gameOver(1);
		until(() -> obdalio.screen.PImageLoadingLibrary.isDialogReady);
		g.alertdialog.findViewById(R.id.btn_gift).performClick();
		AlertDialog promo = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(promo != g.alertdialog && promo.isShowing());
		// The promo's custom view holds a close control at index 0, the title at 1, the image at 2
		// and the store link at 4.
		LinearLayout content = (LinearLayout) ((ViewGroup) promo.findViewById(android.R.id.custom)).getChildAt(0);
		assertEquals("Your Gift", ((TextView) content.getChildAt(1)).getText().toString());
		assertTrue(((ImageView) content.getChildAt(2)).getDrawable() != null);
		content.getChildAt(4).performClick();
		assertEquals("market://details?id=com.obdalio.phdetails",
				shadowOf(g).getNextStartedActivity().getDataString());
		content.getChildAt(0).performClick();
		assertTrue(!promo.isShowing());
	}

	/** The server asks for an update while the gift is fetched again: the closed screen shows no promo. */
	@Test
	public void giftForAScreenThatTheUpdateClosedIsNotShown() throws Exception {
		obdalio.screen.PImageLoadingLibrary.isDialogReady = false;
		GameOver g = gameOver(1);
		until(() -> obdalio.screen.PImageLoadingLibrary.isDialogReady);
		View gift = g.alertdialog.findViewById(R.id.btn_gift);
		gift.performClick();
		AlertDialog promo = ShadowAlertDialog.getLatestAlertDialog();
		// The server now asks for version 2.0 with an uncached image, so the second gift fetch
		// takes the update path.
		GameServer.appview = newerVersion("again");
		gift.performClick();
		// The wait ends on the flag or on any new dialog, so an unexpected promo would not be
		// missed; the asserts then require the old promo to be the latest.
		until(() -> obdalio.screen.PImageLoadingLibrary.isDialogReady || ShadowAlertDialog.getLatestAlertDialog() != promo);
		assertTrue(g.isFinishing());
		assertEquals(promo, ShadowAlertDialog.getLatestAlertDialog());
	}

	/** appview.php asking for version 2.0, with an image that is not cached yet. */
	static String newerVersion(String image) {
		// Swaps the literal VERSION 1.0 for 2.0 in the appview text and adds a query to the image
		// name, so "again" gives gift.png?again, a URL not cached yet. If the exact text is
		// absent, that replace changes nothing.
		return GameServer.appview.replace("\"VERSION\":\"1.0\"", "\"VERSION\":\"2.0\"").replace("gift.png", "gift.png?" + image);
	}

	@Test
	public void anotherVersionAsksForTheUpdate() throws Exception {
		// Only the version changes here, so GameOver is expected to toast, store ISREQUPDATE and
		// open the store page.
		GameServer.appview = GameServer.appview.replace("\"VERSION\":\"1.0\"", "\"VERSION\":\"2.0\"");
		ScoreActivity.setScore(1);
		GameOver g = Robolectric.buildActivity(GameOver.class, new Intent(menu, GameOver.class)).setup().get();
		until(g::isFinishing);
		assertEquals("Please Update App", ShadowToast.getTextOfLatestToast());
		assertTrue(PSharedPreference.getBoolean(g, "ISREQUPDATE", false));
		assertEquals("market://details?id=com.obdalio.modikinote",
				shadowOf(g).getNextStartedActivity().getDataString());
	}

	@Test
	public void olderGiftLibraryShowsThePromoWhenReady() throws Exception {
		// This is the com.obdalio.modikinote variant of the library, built directly on the menu
		// with true; its own static flag is reset first.
		com.obdalio.modikinote.PImageLoadingLibrary.isDialogReady = false;
		new com.obdalio.modikinote.PImageLoadingLibrary(menu, true);
		until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertTrue(!menu.isFinishing());
	}

	@Test
	public void olderGiftLibraryShowsNoPromoOnTheScreenThatItClosed() throws Exception {
		GameServer.appview = newerVersion("older");
		com.obdalio.modikinote.PImageLoadingLibrary.isDialogReady = false;
		new com.obdalio.modikinote.PImageLoadingLibrary(menu, true);
		// The wait ends on the flag or a dialog. The update is expected to finish the menu and
		// show no promo.
		until(() -> com.obdalio.modikinote.PImageLoadingLibrary.isDialogReady || ShadowAlertDialog.getLatestAlertDialog() != null);
		assertTrue(menu.isFinishing());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
