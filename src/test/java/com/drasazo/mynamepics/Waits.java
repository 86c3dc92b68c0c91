package com.drasazo.mynamepics;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import catalog.CatalogServer;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/** Test helpers: wait for the app's background work, follow started activities, find dialogs. */
final class Waits {
	private Waits() {
	}

	/** Runs the catalog server's replacement for the whole test class. */
	static ExternalResource catalogServer() {
		return new ExternalResource() {
			private CatalogServer server;

			@Override
			protected void before() throws Throwable {
				server = CatalogServer.start();
			}

			@Override
			protected void after() {
				server.stop();
			}
		};
	}

	/** Runs the main looper until the condition holds, failing after ten seconds. */
	static void until(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(50);
		}
		assertTrue("condition not met in time", condition.call());
	}

	/** Waits for the activity to start another and returns that intent. */
	static Intent started(final Activity activity) throws Exception {
		final Intent[] next = new Intent[1];
		until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Builds and shows the activity that the intent names, as the system would on a device. */
	static <T extends Activity> T open(Class<T> type, Intent intent) {
		assertTrue(intent.getComponent().getClassName().equals(type.getName()));
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Presses a dialog button and lets its handler run. */
	static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The showing framework AlertDialog with this title, or null. */
	static AlertDialog dialogTitled(String title) {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof AlertDialog && dialog.isShowing()
					&& title.equals(String.valueOf(shadowOf((AlertDialog) dialog).getTitle()))) {
				return (AlertDialog) dialog;
			}
		}
		return null;
	}
}
