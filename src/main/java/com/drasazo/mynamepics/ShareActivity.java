/*
 * Shows an image passed as the launching Intent's data Uri and offers ways to share it. A single
 * ShareLib instance, created in clickListener(), serves four share buttons; each sets its sharing
 * type and the image Uri before calling Share(). The Twitter button instead builds its own
 * ACTION_SEND intent pinned to that app's package, after checking that it is installed. Back and
 * the start-over button both pass through a rating gate stored in the "add" preferences, and the
 * banner ad follows the activity's pause, resume and destroy.
 */
package com.drasazo.mynamepics;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.List;

public class ShareActivity extends Activity {

	public static AdView adView;

	/**
	 * Package checked by doesTwitterAppExists() and used to pin both the share intent and the
	 * install link to that app.
	 */
	private final String TWITTER_APP_PACKAGE_NAME = "com.twitter.android";

	/**
	 * Data Uri of the launching Intent; only its path is used to build finalImage, which is then
	 * decoded as a local file.
	 */
	private Uri imageUriRec;
	private File finalImage;
	private AdView mAdView;

	Constantvalue mContantValue;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_share);

		ImageView iv = (ImageView) findViewById(R.id.iv);

		imageUriRec = getIntent().getData();

		finalImage = new File(imageUriRec.getPath());

		// If decoding the file yields no bitmap, the user sees a toast and the activity is
		// finished.
		if (BitmapFactory.decodeFile(finalImage.toString()) != null) {
			iv.setImageBitmap(BitmapFactory.decodeFile(finalImage.toString()));
		} else {
			Toast.makeText(this, "Some  Problem Occured!! Please try again",
					Toast.LENGTH_LONG).show();
			finish();
		}

		clickListener();
		mContantValue = new Constantvalue(this);

		mAdView = (AdView) findViewById(R.id.adView);

		// Only the emulator is registered as a test device here.
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(
				AdRequest.DEVICE_ID_EMULATOR).build();
		mAdView.loadAd(adRequest);

	}

	// ===========================================================================================
	// Home Button Config
	// ===========================================================================================

	public boolean onOptionsItemSelected(MenuItem item) {
		// The action-bar home item closes this screen without the rating gate in onBackPressed.
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);

	}

	// ===========================================================================================
	// Buttonwise ClickListener
	// ===========================================================================================

	private void clickListener() {
		// One ShareLib serves four listeners. Each click sets the type and the image Uri before
		// Share(), so the FB_SHARE type given here is replaced by whichever button is pressed.
		ShareLib shareLib = new ShareLib(this, ShareLib.FB_SHARE, getString(R.string.app_name));

		// The caption is built once here from the app name and this package's store listing
		// address, and is sent as both subject and text.
		findViewById(R.id.twitter).setOnClickListener(
						new TwitterShareListener("My New Creation using\n"
								+ getString(R.string.app_name)
								+ "\nYou can also download this app from Google Play Store: https://play.google.com/store/apps/details?id="
								+ getPackageName() + "\n"));

		findViewById(R.id.whattsup).setOnClickListener(
				new WhatsAppShareListener(shareLib));
		findViewById(R.id.instragram).setOnClickListener(
				new InstagramShareListener(shareLib));
		findViewById(R.id.other).setOnClickListener(
				new OtherShareListener(shareLib));
		findViewById(R.id.mail).setOnClickListener(
				new MailShareListener(shareLib));
		findViewById(R.id.startover).setOnClickListener(
				new StartOverListener());
	}

	class TwitterShareListener implements View.OnClickListener {
		private final String imageCaption;

		TwitterShareListener(String str) {
			imageCaption = str;
		}

		@Override
		public void onClick(View arg0) {
			shareByTwitterApp(imageUriRec, imageCaption);
		}
	}

	class WhatsAppShareListener implements View.OnClickListener {
		private final ShareLib shareLib;

		WhatsAppShareListener(ShareLib shareLib) {
			this.shareLib = shareLib;
		}

		@Override
		public void onClick(View arg0) {
			shareLib.setSharingType(ShareLib.WHATS_APP_SHARE);
			shareLib.setImageUri(imageUriRec);
			shareLib.Share();
		}
	}

	class InstagramShareListener implements View.OnClickListener {
		private final ShareLib shareLib;

		InstagramShareListener(ShareLib shareLib) {
			this.shareLib = shareLib;
		}

		@Override
		public void onClick(View arg0) {
			shareLib.setSharingType(ShareLib.INSTAGRAM_SHARE);
			shareLib.setImageUri(imageUriRec);
			shareLib.Share();
		}
	}

	class OtherShareListener implements View.OnClickListener {
		private final ShareLib shareLib;

		OtherShareListener(ShareLib shareLib) {
			this.shareLib = shareLib;
		}

		@Override
		public void onClick(View arg0) {
			shareLib.setSharingType(ShareLib.OTHER_SHARE);
			shareLib.setImageUri(imageUriRec);
			shareLib.Share();
		}
	}

	class MailShareListener implements View.OnClickListener {
		private final ShareLib shareLib;

		MailShareListener(ShareLib shareLib) {
			this.shareLib = shareLib;
		}

		@Override
		public void onClick(View arg0) {
			shareLib.setSharingType(ShareLib.EMAIL_SHARE);
			shareLib.setImageUri(imageUriRec);
			shareLib.Share();
		}
	}

	class StartOverListener implements View.OnClickListener {
		@Override
		public void onClick(View arg0) {
			// Start over goes through the same rating gate as the Back key.
			onBackPressed();
		}
	}

	// ===========================================================================================
	// Back - rating system
	// ===========================================================================================

	public void onBackPressed() {
		SharedPreferences sp = getSharedPreferences("add",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// "rated" stays 0 until the rate button writes 1, so the prompt appears on every back
		// press until then.
		if (sp.getInt("rated", 0) == 0) {
			// if not rated
			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			builder.setMessage(
					"Hi Friends, We are constantly working to improve this app for you."
							+ "If you enjoy using "
							+ getString(R.string.app_name)
							+ ", please take a moment to rate it. "
							+ "Thanks for Your Support!!!").setIcon(
					R.mipmap.ic_launcher);
			builder.setTitle(getString(R.string.app_name));
			builder.setCancelable(false);
			// "Rate 5 stars!" sits on the negative button and "No Thanks!" on the positive one;
			// RateFiveStarsListener gets this editor so it can write "rated".
			builder.setNegativeButton("Rate 5 stars!", new RateFiveStarsListener(editor));
			builder.setPositiveButton("No Thanks!", new NoThanksListener());
			builder.create().show();

		} else {
			super.onBackPressed();
		}
	}

	// ===========================================================================================
	// Share by Twitter App
	// ===========================================================================================

	private void shareByTwitterApp(Uri imageUri, String imageCaption) {
		// When the app is missing, doesTwitterAppExists() has already shown the install prompt, so
		// nothing more happens here.
		boolean isTwitterAppExists = doesTwitterAppExists();

		if (isTwitterAppExists) {
			// as we have appropriate Activity to handle Intent of ACTION_SEND,
			// we
			// can proceed

			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("image/*");
			// setPackage limits resolution to that app, so the chooser lists only its share
			// targets.
			share.setPackage(TWITTER_APP_PACKAGE_NAME);

			share.putExtra(Intent.EXTRA_SUBJECT, imageCaption);

			if (imageCaption != null) {
				share.putExtra(Intent.EXTRA_TEXT, imageCaption);
				// imageCaption will get added as tweet
			}

			if (imageUri != null) {
				share.putExtra(Intent.EXTRA_STREAM, imageUri);

			}
			startActivity(Intent.createChooser(share, "Share Via"));
		}
	}

	private boolean doesTwitterAppExists() {
		boolean flagTwitterApp = false;

		PackageManager manager = getPackageManager();
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SEND);
		intent.setType("image/*");

		List<ResolveInfo> infoes = manager.queryIntentActivities(intent,
				PackageManager.GET_RESOLVED_FILTER);

		for (ResolveInfo info : infoes) {
			String activityPackageName = info.activityInfo.packageName;
			if (activityPackageName != null
					&& activityPackageName.equals(TWITTER_APP_PACKAGE_NAME)) {
				flagTwitterApp = true;
				break;
			}
		}
		// The install prompt is a side effect of this check and is shown before false is returned.
		if (!flagTwitterApp) {
			// i.e. User doesn't have Twitter app, but he can still proceed by
			// installing the app

			// ------------Prompting People to install twitter app----------------------
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(
					"Please Install the Twitter Application to use this option.")
					.setPositiveButton("Install Now", new InstallTwitterAppListener())
					.setNegativeButton("Later",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.cancel();
								}
							});
			builder.create().show();

		}
		return flagTwitterApp;
	}

	@Override
	public void onPause() {
		if (mAdView != null) {
			mAdView.pause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mAdView != null) {
			mAdView.resume();
		}
	}

	@Override
	public void onDestroy() {
		if (mAdView != null) {
			mAdView.destroy();

		}
		super.onDestroy();

		System.gc();
	}

	class InstallTwitterAppListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Opens the store page for that package through the market scheme.
			startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("market://details?id=com.twitter.android")));
			dialog.cancel();
		}
	}

	class NoThanksListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int id) {
			// Finishes without saving "rated", so the next back press asks again.
			dialog.cancel();
			finish();
		}
	}

	class RateFiveStarsListener implements DialogInterface.OnClickListener {
		private final SharedPreferences.Editor editor;

		RateFiveStarsListener(SharedPreferences.Editor editor) {
			this.editor = editor;
		}

		@Override
		public void onClick(DialogInterface dialog, int id) {
			// Commits before launching the store and finishing, so the choice is stored before the
			// activity goes away.
			editor.putInt("rated", 1);
			editor.commit();
			startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=com.drasazo.mynamepics")));
			dialog.cancel();
			finish();
		}
	}

}
