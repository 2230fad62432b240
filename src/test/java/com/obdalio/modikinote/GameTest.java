/*
 * Drives the game under Robolectric the way a player would. The menu's Play button and a mode
 * choice start GameViewClass, and the tests then read and set the GameView's fields directly while
 * advancing frames by hand. Score, lives, the pause flag and the level clock are static
 * (ScoreActivity, Life, MyPauseClass, CalenderClass), so tests set them before acting and read
 * them afterwards.
 */
package com.obdalio.modikinote;

import static com.obdalio.modikinote.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import appdata.CalenderClass;
import appdata.Life;
import appdata.MyPauseClass;
import appdata.ScoreActivity;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	MainActivity menu;
	ActivityController<GameViewClass> game;
	GameView view;

	@Before
	public void start() {
		// Media info must be set before the menu is built, so the players it creates get the
		// minute-long sounds.
		media();
		menu = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Play, then one of screen2's choices, then the game activity that it starts. */
	void play(boolean sensor) {
		release(menu.btn_play);
		(sensor ? menu.sensorlayout : menu.buttonlayout).performClick();
		// The game is built from the very intent the menu started, so it sees the same extras the
		// menu sent.
		Intent next = shadowOf(menu).getNextStartedActivity();
		assertEquals(GameViewClass.class.getName(), next.getComponent().getClassName());
		game = Robolectric.buildActivity(GameViewClass.class, next).setup();
		// The GameView is the first child of the content frame, which lets the tests reach its
		// fields.
		view = (GameView) ((ViewGroup) game.get().findViewById(android.R.id.content)).getChildAt(0);
	}

	/** One frame as the app draws it, and the game logic that the frame posts. */
	void tick(int frames) {
		for (int i = 0; i < frames; i++) {
			// A canvas with no bitmap is enough to run the draw. The 10 ms idle then runs what the
			// draw posted on the main looper.
			view.draw(new Canvas());
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
	}

	void touch(int action, float x, float y) {
		view.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	@Test
	public void buttonGameCatchesMovesAndEnds() throws Exception {
		play(false);
		assertEquals(1, Life.getLife());
		assertFalse(view.isSensorStart);
		tick(1);
		// After one frame the first object is expected at y 6.0, so any change to start height or
		// fall step shows up here.
		assertEquals(6.0, view.objecty, 0);
		// Holding right: still for the four ticks of the dead zone, then moving.
		touch(MotionEvent.ACTION_DOWN, view.w - 1, view.h - 1);
		// Touching the bottom-right corner holds right. The first four frames are expected to
		// leave movingx at 0, and two more frames must move it.
		tick(4);
		assertEquals(0, view.movingx);
		tick(2);
		assertTrue(view.movingx > 0);
		touch(MotionEvent.ACTION_UP, view.w - 1, view.h - 1);
		// Under the first object: it is caught, with the catch sound.
		view.movingx = view.randomx;
		tick(70);
		assertEquals(1, ScoreActivity.getScore());
		// until polls with real sleeps, so the catch sound is awaited rather than expected on the
		// same frame.
		until(() -> shadowOf(view.objectPlayer).getState() == ShadowMediaPlayer.State.STARTED);
		// Away from everything: the next object falls past and the one life ends the game.
		view.movingx = -1000;
		// Capped at 1000 frames, so a game that never ends fails the asserts below instead of
		// hanging.
		for (int i = 0; i < 1000 && !game.get().isFinishing(); i++) {
			tick(1);
		}
		Intent next = shadowOf(game.get()).getNextStartedActivity();
		assertEquals(GameOver.class.getName(), next.getComponent().getClassName());
		assertTrue(game.get().isFinishing());
	}

	@Test
	public void sensorGameFollowsTheTilt() {
		SensorManager sm = (SensorManager) menu.getSystemService(Context.SENSOR_SERVICE);
		// The accelerometer is added before Play, so both the menu's sensor check and the game
		// find it.
		shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		play(true);
		assertTrue(view.isSensorStart);
		SensorManager gameSensors = (SensorManager) game.get().getSystemService(Context.SENSOR_SERVICE);
		SensorEvent tilt = SensorEventBuilder.newBuilder()
				.setSensor(gameSensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
				.setValues(new float[] { -3, 0, 0 }).setTimestamp(1).build();
		// Events go to the listeners registered on the game's own SensorManager.
		shadowOf(gameSensors).sendSensorEventToListeners(tilt);
		tick(2);
		// An x reading of -3 is expected to give movingx 24 after two frames; changing how the
		// view scales the reading changes this number.
		assertEquals(24, view.movingx);
		// The game's end lets go of the sensor.
		game.pause().stop().destroy();
		assertFalse(shadowOf(gameSensors).hasListener(view));
	}

	@Test
	public void sensorMissingSaysSo() {
		release(menu.btn_play);
		menu.sensorlayout.performClick();
		// No accelerometer was added in this test, so choosing the sensor mode must start nothing.
		assertNull(shadowOf(menu).getNextStartedActivity());
		assertEquals("Sensor not Available", toastText());
	}

	@Test
	public void pauseStopsTheGameUntilResume() {
		play(false);
		tick(1);
		// A touch in the top-right corner, at (w-1, 1), is expected to open the pause screen.
		touch(MotionEvent.ACTION_DOWN, view.w - 1, 1);
		Intent next = shadowOf(game.get()).getNextStartedActivity();
		assertEquals(PauseScreen.class.getName(), next.getComponent().getClassName());
		double y = view.objecty;
		// While paused, five frames must leave objecty unchanged; after Resume, two frames must
		// move it down.
		tick(5);
		assertEquals(y, view.objecty, 0);
		PauseScreen pause = Robolectric.buildActivity(PauseScreen.class, next).setup().get();
		pause.resume.performClick();
		assertTrue(pause.isFinishing());
		tick(2);
		assertTrue(view.objecty > y);
	}

	@Test
	public void leavingTheGameWithMusicOpensThePause() {
		play(false);
		// A lifecycle pause, not a touch, is also expected to start PauseScreen and set the static
		// pause flag.
		game.pause();
		Intent next = shadowOf(game.get()).getNextStartedActivity();
		assertEquals(PauseScreen.class.getName(), next.getComponent().getClassName());
		assertTrue(MyPauseClass.isPause);
	}

	@Test
	public void backAsksToQuit() {
		play(false);
		game.get().onBackPressed();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to Quit the game. ?", shadowOf(ask).getMessage().toString());
		assertTrue(MyPauseClass.isPause);
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idling runs the work the dialog button posted; only then is the flag expected to be
		// cleared.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(MyPauseClass.isPause);
		game.get().onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(game.get().isFinishing());
	}

	@Test
	public void gameOverPlaysItsSoundsAndShowsTheScore() throws Exception {
		// GameOver reads the score from the static holder, so it is set before the activity is
		// built.
		ScoreActivity.setScore(12);
		GameOver g = Robolectric.buildActivity(GameOver.class, new Intent(menu, GameOver.class)).setup().get();
		until(() -> g.alertdialog != null && g.alertdialog.isShowing());
		assertEquals("Your Score is 12", g.displayscore.getText().toString());
		// The last of the chain's sounds, started at the truck's leaving.
		assertTrue(shadowOf(g.garbageplayer).getState() != ShadowMediaPlayer.State.PREPARED);
		release(g.alertdialog.findViewById(R.id.btn_mainmenu));
		assertTrue(g.isFinishing());
	}

	/** The rules that the game rests on. */
	@Test
	public void catchAtTheEdgeOfReachAndNearMiss() {
		play(false);
		tick(1);
		// Reach is a third of the character's width. With a width of 90, reach is 30: an offset of
		// 31 must miss and an offset of exactly 30 must catch.
		int reach = view.character.getWidth() / 3;
		view.movingx = view.randomx + reach + 1;
		// y 340 places the object near catch height, so ten frames decide the catch or the miss.
		view.objecty = 340;
		tick(10);
		assertEquals(0, ScoreActivity.getScore());
		view.movingx = view.randomx + reach;
		view.objecty = 340;
		tick(10);
		assertEquals(1, ScoreActivity.getScore());
	}

	@Test
	public void livesRunDownToTheEnd() {
		play(false);
		// Starting from two lives, the first loss leaves one and starts nothing. The second loss
		// shows "0" and finishes the game.
		Life.setLife(2);
		view.LostPackage();
		assertEquals(1, Life.getLife());
		assertNull(shadowOf(game.get()).getNextStartedActivity());
		view.LostPackage();
		assertEquals("0", view.Lifes);
		assertTrue(game.get().isFinishing());
	}

	@Test
	public void heartGivesALife() {
		play(false);
		tick(1);
		view.isheartcome = true;
		view.movingx = 150;
		// With the character at x 150, the heart is placed one pixel past h minus the character's
		// height plus w/4.7, which is expected to count as a catch.
		view.hearty = view.h - view.character.getHeight() + view.w / 4.7 + 1;
		tick(1);
		assertEquals(2, Life.getLife());
		assertEquals("2", view.Lifes);
		assertFalse(view.isheartcome);
	}

	@Test
	public void levelUpAfterTwoMinutes() {
		play(false);
		tick(1);
		float speed = view.speed;
		// The stored minute is set two minutes back, wrapping across the hour: at minute 1, (1 +
		// 58) % 60 gives 59.
		CalenderClass.setMin((Calendar.getInstance().get(Calendar.MINUTE) + 58) % 60);
		tick(1);
		assertEquals(speed + 2, view.speed, 0);
		assertEquals("Level Up!", toastText());
	}
}
