/*
 * Tests the exit screen that Home's back press opens: its grid of apps fetched from the local
 * catalog server, the store links those apps open, what happens when the fetch fails, and the
 * exit, cancel and back buttons. Each test goes through openExit, which sets catalog_url, launches
 * MainActivity, presses back, follows the started intent into ExitActivity and waits for the grid
 * to get an adapter. All tests share one server that runs for the whole class.
 */
package com.drasazo.mynamepics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import catalog.CatalogServer;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 14: the exit screen and its catalog of apps. */
@RunWith(RobolectricTestRunner.class)
public class ExitTest {
	/**
	 * One server for all tests in the class: it starts before the first test and stops after the
	 * last, so every openExit call reaches the same port.
	 */
	@ClassRule
	public static final ExternalResource server = Waits.catalogServer();

	/** Opens the exit screen as Home's back does, with the catalog at the given path. */
	private static ExitActivity openExit(String path) throws Exception {
		// commit() writes synchronously, so the URL is stored before MainActivity and ExitActivity
		// are built and read it.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("catalog_url", "http://127.0.0.1:" + CatalogServer.PORT + path).commit();
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		home.onBackPressed();
		// Waits.open fails at once if Home's back press started anything other than ExitActivity.
		ExitActivity exit = Waits.open(ExitActivity.class, shadowOf(home).getNextStartedActivity());
		final GridView grid = (GridView) exit.findViewById(R.id.listapp);
		// The adapter is set whether the fetch works or fails, as failedFetchTellsTheUser shows
		// with a zero count, so waiting on it covers both outcomes.
		Waits.until(() -> grid.getAdapter() != null);
		return exit;
	}

	@Test
	public void gridShowsOwnAppsInArrangeOrderAndOpensTheirLinks() throws Exception {
		ExitActivity exit = openExit("/catalog.json");
		GridView grid = (GridView) exit.findViewById(R.id.listapp);
		ListAdapter apps = grid.getAdapter();
		String[] names = { "Name Cards", "Love Quotes", "Birthday Frames" };
		assertEquals(names.length, apps.getCount());
		View exitButton = exit.findViewById(R.id.exit);
		// at[1] is the button's top in window coordinates, so top plus height is its bottom edge;
		// it must fit inside the window, which means the grid cannot push the exit button off
		// screen.
		int[] at = new int[2];
		exitButton.getLocationInWindow(at);
		assertTrue(grid.getHeight() > 0 && at[1] + exitButton.getHeight()
				<= exit.getWindow().getDecorView().getHeight());
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], ((TextView) apps.getView(i, null, grid)).getText().toString());
		}
		// Position 2 is the third name, "Birthday Frames", so the store link must carry its
		// package.
		grid.performItemClick(null, 2, 2);
		Intent store = shadowOf(exit).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.drasazo.birthdayframes",
				store.getDataString());
	}

	@Test
	public void failedFetchTellsTheUser() throws Exception {
		ExitActivity exit = openExit("/missing.json");
		// A failed fetch still leaves an adapter, but an empty one.
		assertEquals(0, ((GridView) exit.findViewById(R.id.listapp)).getAdapter().getCount());
		assertEquals("Unable to fetch data from server", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void exitCancelAndBack() throws Exception {
		// Each part opens a fresh exit screen because every button here finishes the one before.
		ExitActivity exit = openExit("/catalog.json");
		exit.findViewById(R.id.exit).performClick();
		assertTrue(exit.isFinishing());

		exit = openExit("/catalog.json");
		exit.findViewById(R.id.cancel).performClick();
		assertTrue(exit.isFinishing());
		// Cancel finishes the screen and also starts Home again, unlike exit.
		assertEquals(MainActivity.class.getName(),
				shadowOf(exit).getNextStartedActivity().getComponent().getClassName());

		exit = openExit("/catalog.json");
		exit.onBackPressed();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("Do you want to exit..?",
				((TextView) ask.findViewById(android.R.id.message)).getText().toString());
		((AlertDialog) ask).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idling the main looper lets the dismissal the click posts run before isShowing is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ask.isShowing());
		assertFalse(exit.isFinishing());
		// A second back press builds a new dialog, so the latest one is fetched again rather than
		// reusing ask.
		exit.onBackPressed();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE)
				.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(exit.isFinishing());
	}
}
