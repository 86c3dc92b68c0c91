/*
 * Tests the share screen opened on a saved picture: sending it to chosen apps, offering missing
 * apps for install, the chooser-based buttons, a picture that cannot be decoded, the rate prompt
 * shown on leaving, and posting to Facebook through ShareLib and FBShareActivity. Pictures are
 * written by savedPicture to one fixed file, and apps are made present by registering activities
 * with Robolectric's package manager. The Facebook tests run against the stubbed SDK, whose
 * sign-in succeeds at once with a token built from the app id, and whose upload answers on another
 * thread.
 */
package com.drasazo.mynamepics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Jobs 11 to 13: sharing the saved picture, the rate prompt on leaving, and Facebook. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
	/**
	 * Each row holds a button's resource id name, the target package and the activity registered
	 * for it; the names are spelled as the layout's ids.
	 */
	private static final String[][] APPS = {
			{ "twitter", "com.twitter.android", "com.twitter.android.ComposerActivity" },
			{ "whattsup", "com.whatsapp", "com.whatsapp.ContactPicker" },
			{ "instragram", "com.instagram.android", "com.instagram.android.activity.MainTabActivity" } };

	/** A picture saved where the editors save, as a PNG. */
	private static Uri savedPicture(byte[] content) throws Exception {
		// The folder lies under external storage and is created if missing; the file name is
		// fixed, so every call overwrites the same picture.
		File folder = new File(Environment.getExternalStorageDirectory(), "My Name Pics");
		folder.mkdirs();
		File file = new File(folder, "20261217T101010.png");
		FileOutputStream out = new FileOutputStream(file);
		// A null content gives a 40 by 40 PNG in one flat colour; otherwise the raw bytes are
		// written, for example text, which then cannot be decoded as an image.
		if (content == null) {
			Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
			picture.eraseColor(0xFFE91E63);
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		} else {
			out.write(content);
		}
		out.close();
		return Uri.fromFile(file);
	}

	private static ShareActivity openShare(Uri picture) {
		return Robolectric.buildActivity(ShareActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class).setData(picture))
				.setup().get();
	}

	/** Shares the picture to Facebook with an app id and returns the intent that opens its screen. */
	private static Intent shareToFacebook(ShareActivity share, Uri picture) {
		ShareLib shareLib = new ShareLib(share, ShareLib.FB_SHARE, "My Name Pics");
		// The stubbed Facebook sign-in builds its token from this id, which
		// facebookPostsThePictureWithTheCaption checks as the token's prefix.
		shareLib.setFbAppId("4711");
		shareLib.setImageUri(picture);
		shareLib.Share();
		// Share starts FBShareActivity, and the tests read the started intent from the share
		// screen's shadow.
		return shadowOf(share).getNextStartedActivity();
	}

	private static void install(String packageName, String activity) throws Exception {
		ComponentName component = new ComponentName(packageName, activity);
		IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataType("image/*");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addActivityIfNotPresent(component);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addIntentFilterForActivity(component, filter);
	}

	/**
	 * Resolves a view id from its name in the app's resources, since the tests loop over names;
	 * getIdentifier gives 0 for an unknown name.
	 */
	private static int id(String name) {
		return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id",
				"com.drasazo.mynamepics");
	}

	@Test
	public void installedAppsGetThePicture() throws Exception {
		Uri picture = savedPicture(null);
		ShareActivity share = openShare(picture);
		ImageView shown = (ImageView) share.findViewById(R.id.iv);
		assertTrue(shown.getDrawable() != null && shown.getHeight() > 0);
		for (String[] app : APPS) {
			install(app[1], app[2]);
			share.findViewById(id(app[0])).performClick();
			Intent sent = shadowOf(share).getNextStartedActivity();
			// An app may be reached either through a chooser whose inner intent is limited to its
			// package, or through an explicit component; both must send the same picture.
			if (Intent.ACTION_CHOOSER.equals(sent.getAction())) {
				sent = sent.getParcelableExtra(Intent.EXTRA_INTENT);
				assertEquals(app[1], sent.getPackage());
			} else {
				assertEquals(new ComponentName(app[1], app[2]), sent.getComponent());
			}
			assertEquals(Intent.ACTION_SEND, sent.getAction());
			assertEquals(picture, sent.getParcelableExtra(Intent.EXTRA_STREAM));
		}
	}

	@Test
	public void missingAppsAreOfferedForInstall() throws Exception {
		ShareActivity share = openShare(savedPicture(null));
		for (String[] app : APPS) {
			share.findViewById(id(app[0])).performClick();
			// Without the app installed, nothing is started; a dialog instead offers the install,
			// and its positive button opens the market page of that package.
			assertNull(shadowOf(share).getNextStartedActivity());
			Waits.press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
			assertEquals("market://details?id=" + app[1],
					shadowOf(share).getNextStartedActivity().getDataString());
		}
	}

	@Test
	public void otherAndMailOpenChoosersWithThePicture() throws Exception {
		Uri picture = savedPicture(null);
		ShareActivity share = openShare(picture);
		// Each pair holds the button's id name and the MIME type its inner intent must carry.
		String[][] choosers = { { "other", "image/*" }, { "mail", "message/rfc822" } };
		for (String[] chooser : choosers) {
			share.findViewById(id(chooser[0])).performClick();
			Intent opened = shadowOf(share).getNextStartedActivity();
			assertEquals(Intent.ACTION_CHOOSER, opened.getAction());
			Intent sent = opened.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(chooser[1], sent.getType());
			assertEquals(picture, sent.getParcelableExtra(Intent.EXTRA_STREAM));
			assertEquals("Hey, Please Check out this awesome pic generated using: My Name Pics",
					sent.getStringExtra(Intent.EXTRA_SUBJECT));
			assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("My Name Pics"));
		}
	}

	@Test
	public void unreadablePictureShowsTheProblem() throws Exception {
		ShareActivity share = openShare(savedPicture("not a picture".getBytes("UTF-8")));
		// The expected text keeps its two spaces, matching the app's message exactly.
		assertEquals("Some  Problem Occured!! Please try again", ShadowToast.getTextOfLatestToast());
		assertTrue(share.isFinishing());
	}

	@Test
	public void leavingAsksForARatingUntilRated() throws Exception {
		Uri picture = savedPicture(null);
		ShareActivity first = openShare(picture);
		first.onBackPressed();
		// On a first leave, the positive button only finishes the screen; it starts nothing and
		// stores no rating.
		Waits.press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(first.isFinishing());
		assertNull(shadowOf(first).getNextStartedActivity());

		ShareActivity second = openShare(picture);
		second.findViewById(R.id.startover).performClick();
		AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
		// Start over waits for the answer, so the screen stays open until a button is pressed.
		assertFalse(second.isFinishing());
		Waits.press(rate, DialogInterface.BUTTON_NEGATIVE);
		// The negative button stores rated as 1 in the "add" preferences and opens the app's
		// market page.
		assertEquals(1, second.getSharedPreferences("add", Context.MODE_PRIVATE).getInt("rated", 0));
		assertEquals("market://details?id=com.drasazo.mynamepics",
				shadowOf(second).getNextStartedActivity().getDataString());
		assertTrue(second.isFinishing());

		ShareActivity third = openShare(picture);
		third.onBackPressed();
		// Once rated, leaving shows no new dialog: the latest one is still the second screen's.
		assertSame(rate, ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(third.isFinishing());
	}

	@Test
	public void facebookPostsThePictureWithTheCaption() throws Exception {
		Uri picture = savedPicture(null);
		Intent started = shareToFacebook(openShare(picture), picture);
		// The picture reaches FBShareActivity as its URI string in the ImagePath extra.
		assertEquals(picture.toString(), started.getStringExtra("ImagePath"));

		FBShareActivity facebook = Waits.open(FBShareActivity.class, started);
		((EditText) facebook.findViewById(R.id.share_textBox)).setText("Happy birthday");
		facebook.findViewById(R.id.share_btn).performClick();
		// The screen shows this toast and finishes before the upload answers; the stored token is
		// the stub's, so it starts with the app id.
		assertEquals("Uploading image.", ShadowToast.getTextOfLatestToast());
		assertTrue(facebook.isFinishing());
		assertTrue(facebook.getPreferences(Context.MODE_PRIVATE)
				.getString("fb_access_token", "").startsWith("4711"));
		// The success toast follows the stub's answer from its own thread, so the looper is run
		// until it appears.
		Waits.until(() -> ShadowToast.showedToast("Successfully Posted on Facebook."));
	}

	@Test
	public void facebookUploadsNothingWhenThePictureCannotBeRead() throws Exception {
		ShareActivity share = openShare(savedPicture(null));
		Uri unreadable = savedPicture("not a picture".getBytes("UTF-8"));
		// Two cases that cannot be read: a file that does not exist, made by appending ".gone",
		// and a file that exists but holds text.
		Uri[] pictures = { Uri.fromFile(new File(unreadable.getPath() + ".gone")), unreadable };
		for (Uri picture : pictures) {
			FBShareActivity facebook = Waits.open(FBShareActivity.class, shareToFacebook(share, picture));
			facebook.findViewById(R.id.share_btn).performClick();
			assertEquals("Unable to upload image", ShadowToast.getTextOfLatestToast());
			assertFalse(ShadowToast.showedToast("Uploading image."));
			// The screen stays open, so the user can try again.
			assertFalse(facebook.isFinishing());
		}
	}

	@Test
	public void facebookNeedsAnAppIdAndTheInternet() throws Exception {
		Uri picture = savedPicture(null);
		ShareActivity share = openShare(picture);
		ShareLib shareLib = new ShareLib(share, ShareLib.FB_SHARE, "My Name Pics");
		shareLib.setImageUri(picture);
		shareLib.Share();
		FBShareActivity facebook = Waits.open(FBShareActivity.class,
				shadowOf(share).getNextStartedActivity());
		// Without an app id, this toast shows on opening, and the share button then adds no second
		// toast.
		assertEquals("Please set FB App id for Sharing on Facebook!", ShadowToast.getTextOfLatestToast());
		facebook.findViewById(R.id.share_btn).performClick();
		assertEquals(1, ShadowToast.shownToastCount());

		ConnectivityManager cm = (ConnectivityManager) share.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		shareLib.setFbAppId("4711");
		// Offline, Share starts no activity and only tells the user to connect.
		shareLib.Share();
		assertNull(shadowOf(share).getNextStartedActivity());
		assertEquals("Please connect to internet to share your image.", ShadowToast.getTextOfLatestToast());
	}
}
