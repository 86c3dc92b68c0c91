/*
 * Tests the launch path: SplashActivityNew loads the served catalog into its static fields and
 * starts MainActivity, and MainActivity reads those fields to decide on the update and new-app
 * prompts, while a launch counter in preferences decides the rate prompt. setUp points the app at
 * the local server and resets those statics, because they would otherwise carry one test's values
 * into the next. launch() goes through the splash screen the way the app does and returns the home
 * screen it opens, and several tests then build MainActivity directly after changing the statics,
 * to check each prompt's condition on its own.
 */
package com.drasazo.mynamepics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import catalog.CatalogServer;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Set;

/** Jobs 1 to 5: launch, home, rate prompt, update prompt and the new-app promo. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	@ClassRule
	public static final ExternalResource server = Waits.catalogServer();
	/**
	 * Default shared preferences of the test application, which the app uses for catalog_url,
	 * firstTime, rateit, appnew and applink.
	 */
	private SharedPreferences prefs;

	@Before
	public void setUp() {
		prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		prefs.edit().putString("catalog_url", CatalogServer.CATALOG_URL).commit();
		// These statics decide the update and promo dialogs; null version, "false" and null link
		// are the values an offline launch leaves, so no test sees another's.
		SplashActivityNew.Check_version = null;
		SplashActivityNew.app_new = "false";
		SplashActivityNew.new_app_link = null;
	}

	/** Launches the app from the splash screen and opens the MainActivity that it starts. */
	private MainActivity launch() throws Exception {
		SplashActivityNew splash = Robolectric.buildActivity(SplashActivityNew.class).setup().get();
		// Waits.started polls the main looper, so the splash can finish its network work before
		// the intent is returned.
		Intent main = Waits.started(splash);
		// The splash finishes itself once it starts MainActivity, so back from home does not
		// return to it.
		assertTrue(splash.isFinishing());
		return Waits.open(MainActivity.class, main);
	}

	@Test
	public void launchOnlineLoadsServerDataThenOpensMain() throws Exception {
		launch();
		// These values come from the served catalog.json.
		assertEquals("2.0", SplashActivityNew.Check_version);
		assertEquals("true", SplashActivityNew.app_new);
		assertEquals("Name Cards", SplashActivityNew.new_app_name);
		assertEquals("10,000+ users", SplashActivityNew.app_user);
		assertEquals("https://play.google.com/store/apps/details?id=com.drasazo.namecards",
				SplashActivityNew.new_app_link);
		// img5 is an absolute URL on the local server, so the slide images are fetched from it
		// too.
		assertEquals("http://127.0.0.1:18765/slide5.png", SplashActivityNew.img5);
		// bmp is decoded from a served image, and 48 is its width in pixels.
		assertEquals(48, SplashActivityNew.bmp.getWidth());
	}

	@Test
	public void launchOfflineOpensMainAtOnce() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network means offline: the splash starts MainActivity during setup without
		// fetching, so no wait is needed and Check_version stays null.
		shadowOf(cm).setActiveNetworkInfo(null);
		SplashActivityNew splash = Robolectric.buildActivity(SplashActivityNew.class).setup().get();
		Intent main = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertNull(SplashActivityNew.Check_version);

		Waits.open(MainActivity.class, main);
		// With the reset statics and no catalog, the home screen shows no dialog at all.
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void homeButtonsOpenTheEditorsAndBackOpensTheExitScreen() throws Exception {
		MainActivity home = launch();
		home.findViewById(R.id.singleItem).performClick();
		assertEquals(SingleItemActivity.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		home.findViewById(R.id.doubleItem).performClick();
		assertEquals(DoubleItemActivity.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		home.onBackPressed();
		assertEquals(ExitActivity.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void ratePromptFromTheThirdLaunchUntilRated() throws Exception {
		// Seeding firstTime with 1 makes the first launch below count as the second, which shows
		// no prompt, and the next one the third.
		prefs.edit().putInt("firstTime", 1).commit();
		launch();
		assertNull(Waits.dialogTitled("Like it!"));

		launch();
		AlertDialog rate = Waits.dialogTitled("Like it!");
		// The neutral button leaves rateit unset, so the prompt comes back on the following
		// launch.
		Waits.press(rate, DialogInterface.BUTTON_NEUTRAL);
		assertTrue(!prefs.contains("rateit"));

		MainActivity fourth = launch();
		rate = Waits.dialogTitled("Like it!");
		// The positive button stores rateit as true and opens the app's own store page.
		Waits.press(rate, DialogInterface.BUTTON_POSITIVE);
		assertTrue(prefs.getBoolean("rateit", false));
		Intent store = shadowOf(fourth).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(fourth.getString(R.string.app_play_store_link), store.getDataString());

		// Clearing the recorded dialogs keeps the fourth launch's showing prompt from being found
		// again by dialogTitled.
		ShadowDialog.reset();
		launch();
		assertNull(Waits.dialogTitled("Like it!"));
	}

	@Test
	public void updatePromptOnlyWhenTheServerVersionDiffers() throws Exception {
		MainActivity home = launch();
		// The served version, "2.0", differs, so the home screen asks for an update, and its
		// positive button opens the app's store page.
		AlertDialog update = Waits.dialogTitled("Update App!");
		Waits.press(update, DialogInterface.BUTTON_POSITIVE);
		assertEquals(home.getString(R.string.app_play_store_link),
				shadowOf(home).getNextStartedActivity().getDataString());

		ShadowDialog.reset();
		// With "1.0" the versions match, so a home screen built directly shows no update prompt.
		SplashActivityNew.Check_version = "1.0";
		Robolectric.buildActivity(MainActivity.class).setup();
		assertNull(Waits.dialogTitled("Update App!"));
	}

	@Test
	public void promoShowsServedAppAndInstallStopsIt() throws Exception {
		// Threads alive before launch, so that only the timers the promo starts are counted below.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		MainActivity home = launch();
		AlertDialog promo = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Name Cards", ((TextView) promo.findViewById(R.id.appname)).getText().toString());
		assertEquals("10,000+ users", ((TextView) promo.findViewById(R.id.appuser)).getText().toString());
		assertEquals("Write a name on a greeting card and share it.",
				((TextView) promo.findViewById(R.id.txt_desc)).getText().toString());
		final ViewPager pager = (ViewPager) promo.findViewById(R.id.pager);
		// One page for each served slide image, from img1 to img5.
		assertEquals(5, pager.getAdapter().getCount());
		// The first slide's image loads in the background, so the looper is run until its drawable
		// is set.
		Waits.until(() -> ((ImageView) pager.getChildAt(0)).getDrawable() != null);

		// Install opens the promoted link, stores appnew and applink, and stops the slide timer.
		promo.findViewById(R.id.btn_install).performClick();
		Intent install = shadowOf(home).getNextStartedActivity();
		assertEquals(SplashActivityNew.new_app_link, install.getDataString());
		assertTrue(prefs.getBoolean("appnew", false));
		assertEquals(SplashActivityNew.new_app_link, prefs.getString("applink", null));
		int slideTimers = 0;
		// java.util.Timer names its threads "Timer-" plus a number, so each new one is a slide
		// timer; exactly one must have started, and it must have ended.
		for (final Thread thread : Thread.getAllStackTraces().keySet()) {
			if (!before.contains(thread) && thread.getName().startsWith("Timer-")) {
				Waits.until(() -> !thread.isAlive());
				slideTimers++;
			}
		}
		assertEquals(1, slideTimers);

		ShadowDialog.reset();
		// The matching version removes the update prompt, and applink already holds the served
		// link, so no promo shows either.
		SplashActivityNew.Check_version = "1.0";
		Robolectric.buildActivity(MainActivity.class).setup();
		assertNull(ShadowDialog.getLatestDialog());

		// A link that differs from the stored applink counts as a new app, so the promo is shown
		// again.
		SplashActivityNew.new_app_link = "https://play.google.com/store/apps/details?id=other";
		Robolectric.buildActivity(MainActivity.class).setup();
		assertNotNull(ShadowDialog.getLatestDialog());
	}
}
