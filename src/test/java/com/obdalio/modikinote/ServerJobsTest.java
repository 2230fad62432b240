package com.obdalio.modikinote;

import static com.obdalio.modikinote.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import appdata.ScoreActivity;
import obdalio.preference.PSharedPreference;
import stubserver.GameServer;

@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {
	MainActivity menu;

	@Before
	public void start() throws Exception {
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
		GameServer.best.put("Modi ki Note", 42);
		Highscore h = openHighscore();
		until(() -> h.scoredisplay.getText().length() > 0);
		assertEquals("42", h.scoredisplay.getText().toString());
	}

	@Test
	public void highscoreWithoutAnswerSaysNotAvailable() throws Exception {
		GameServer.answering = false;
		Highscore h = openHighscore();
		until(h::isFinishing);
		assertEquals("Not Available", toastText());
	}

	@Test
	public void highscoreOfflineStaysOnTheMenu() {
		offline();
		release(menu.btn_highscore);
		assertNull(shadowOf(menu).getNextStartedActivity());
		assertEquals("No Connection", toastText());
	}
}
