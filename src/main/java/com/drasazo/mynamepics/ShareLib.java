/*
 * Builds and launches Android share intents for one image, according to a chosen sharing type. A
 * caller constructs the object with a context, a type and an app name, sets the image URI (and the
 * app id for the FB_SHARE path), then calls Share, which picks one private helper by the stored
 * type. The constructor builds the email subject and the caption once, and the helpers reuse them.
 * The Instagram and WhatsApp paths first ask the package manager for a matching image-send
 * handler; when none is found, they show a dialog whose positive button opens the store page for
 * that package.
 */
package com.drasazo.mynamepics;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.widget.Toast;

import java.util.List;

public class ShareLib {
	/* This is a class for handling sharing of image on various social apps
	 * Whenever you want to use your own sharing options,modify this file
	 * and just use method Share of this class.
	 */
	private String fbAppId;
	/**
	 * Used for every startActivity, dialog, toast and package query here, so it needs to be an
	 * Activity context that can show AlertDialogs and start activities without extra intent flags.
	 */
	private Context context;
	// Different Types of request for sharing you have:
	public static final int FB_SHARE = 1;
	public static final int INSTAGRAM_SHARE = 2;
	public static final int EMAIL_SHARE = 3;
	public static final int OTHER_SHARE = 4;
	public static final int WHATS_APP_SHARE = 5;
	private final String EMAIL_SUBJECT;
	private int sharingType;
	/**
	 * Null until setImageUri is called; shareOnFacebook calls toString on it, so the FB_SHARE path
	 * needs it set, while shareByWhatsApp only leaves out the stream extra when it is null.
	 */
	private Uri imageUri;
	private final String INSTAGRAM_PACKAGE_NAME = "com.instagram.android";
	/**
	 * shareOnInstagram accepts a handler only when both this class name and the package match, not
	 * the package alone.
	 */
	private final String INSTAGRAM_MAIN_ACTIVITY = "com.instagram.android.activity.MainTabActivity";
	private final String WHATS_APP_PACKAGE_NAME = "com.whatsapp";
	private String imageCaption;

	public ShareLib(Context context, int sharingType, String appName) {
		super();
		this.context = context;
		this.sharingType = sharingType;
		// Subject and caption are fixed at construction, so later setters cannot change the app
		// name they mention; the caption also embeds this app's own package id taken from the
		// context.
		EMAIL_SUBJECT = "Hey, Please Check out this awesome pic generated using: "
				+ appName;
		imageCaption = "I created this awesome image using " + appName
				+ ".\nYou can download this app from Google Play: https://play.google.com/store/apps/details?id=" + context.getPackageName();
	}

	public void setSharingType(int sharingType) {
		this.sharingType = sharingType;
	}

	public void setImageUri(Uri imageUri) {
		this.imageUri = imageUri;
	}

	public void setFbAppId(String fbAppId) {
		this.fbAppId = fbAppId;
	}

	/**
	 * The helper is chosen by sharingType at the moment of the call. Only the FB_SHARE branch
	 * checks connectivity first; when offline it shows a long toast instead of sharing.
	 */
	public void Share() {
		switch (sharingType) {
		case EMAIL_SHARE:
			this.shareByEmail(imageUri, imageCaption);
			break;
		case FB_SHARE:
			boolean connection = this.checkInternetConnection(context);
			if (connection) {
				this.shareOnFacebook(imageUri, imageCaption);
			} else {
				Toast.makeText(context,
						"Please connect to internet to share your image.",
						Toast.LENGTH_LONG).show();

			}
			break;
		case OTHER_SHARE:
			this.shareOnOther(imageUri, imageCaption);
			break;
		case INSTAGRAM_SHARE:
			this.shareOnInstagram(imageUri, imageCaption);
			break;
		case WHATS_APP_SHARE:
			this.shareByWhatsApp(imageUri, imageCaption);
			break;
		default:
			break;
		}
	}

	boolean imageExist(Uri imageUri) {
		// Add condition for check of image existence here
		return true;
	}

	private void shareOnInstagram(Uri imageUri, String imageCaption) {

		boolean flagInstagram = false;
		PackageManager manager = context.getPackageManager();
		Intent shareMe = new Intent();
		shareMe.setAction(Intent.ACTION_SEND);
		shareMe.setType("image/*");

		List<ResolveInfo> activityList = manager.queryIntentActivities(shareMe,
				PackageManager.GET_SIGNATURES);
		for (final ResolveInfo app : activityList) {
			final String activityPkgName = app.activityInfo.packageName;
			final String activityClsName = app.activityInfo.name;

			if ((activityPkgName != null)
					&& (activityPkgName.equals(INSTAGRAM_PACKAGE_NAME))) {
				if ((activityClsName != null)
						&& (activityClsName.equals(INSTAGRAM_MAIN_ACTIVITY))) {
					flagInstagram = true;
					break;
				}
			}
		}
		if (flagInstagram == true) {
			shareMe.putExtra(Intent.EXTRA_STREAM, imageUri);
			shareMe.setComponent(new ComponentName(INSTAGRAM_PACKAGE_NAME,
					INSTAGRAM_MAIN_ACTIVITY));
			context.startActivity(shareMe);
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage(
					"Please Install the Instagram Application to use this option.")
					.setPositiveButton("Install Now",
							new InstagramInstallClickListener())
					.setNegativeButton("Later",
							new InstagramLaterClickListener());

			final AlertDialog alert = builder.create();
			alert.show();
		}
	}

	private void shareOnOther(Uri imageUri, String imageCaption) {
		// Creating the intent
		Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
		shareIntent.setType("image/*");
		shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, EMAIL_SUBJECT);
		shareIntent.putExtra(Intent.EXTRA_TEXT, imageCaption);

		// Creating the dialog so that grouping of all applications of same type
		// will get lumped together.
		context.startActivity(Intent.createChooser(shareIntent, "Share Via"));
	}

	private void shareByEmail(Uri imageUri, String imageCaption) {
		// Creating the intent
		Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
		// The message/rfc822 type narrows the chooser to mail handlers, while the image still goes
		// along as EXTRA_STREAM.
		shareIntent.setType("message/rfc822");
		shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, EMAIL_SUBJECT);
		shareIntent.putExtra(Intent.EXTRA_TEXT, imageCaption);

		// Creating the dialog so that grouping of all applications of same type
		// will get lumped together.
		context.startActivity(Intent.createChooser(shareIntent, "Share Via"));
	}

	private void shareByWhatsApp(Uri imageUri, String imageCaption) {

		// doesWhatsAppExists shows the install dialog itself on a miss, so this method does
		// nothing more in that case; setPackage limits the chooser to that one package.
		if (doesWhatsAppExists()) {
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("image/*");
			shareIntent.setPackage(WHATS_APP_PACKAGE_NAME);
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, imageCaption);
			if (imageCaption != null)
				shareIntent.putExtra(Intent.EXTRA_TEXT, imageCaption);
			if (imageUri != null)
				shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
			context.startActivity(Intent.createChooser(shareIntent, "Share Via"));
		}

	}

	/**
	 * Hands the share to FBShareActivity through string extras instead of a system intent. The URI
	 * travels in its string form under "ImagePath", and "FBAppId" is null if setFbAppId was never
	 * called.
	 */
	private void shareOnFacebook(Uri imageUri, String imageCaption) {
		Intent fbShareIntent = new Intent(context, FBShareActivity.class);
		fbShareIntent.putExtra("ImagePath", imageUri.toString());
		fbShareIntent.putExtra("FBAppId",fbAppId);
		fbShareIntent.putExtra("Caption", imageCaption);
		this.context.startActivity(fbShareIntent);
	}

	/**
	 * True only when an active network exists and reports itself both available and connected; no
	 * active network, or any exception while asking, gives false.
	 */
	private boolean checkInternetConnection(Context context) {

		// method to check if the phone has active internet connection or not
		try {
			ConnectivityManager check = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (check.getActiveNetworkInfo() != null
					&& check.getActiveNetworkInfo().isAvailable()
					&& check.getActiveNetworkInfo().isConnected()) {
				return true;
			}
		} catch (Exception e) {
			return false;
		}
		return false;
	}

	/**
	 * Positive button of the Instagram install dialog: opens the store listing for that package,
	 * then cancels the dialog.
	 */
	class InstagramInstallClickListener implements
			DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("market://details?id=" + INSTAGRAM_PACKAGE_NAME)));
			dialog.cancel();
		}
	}

	class InstagramLaterClickListener implements
			DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.cancel();
		}
	}

	/**
	 * Same pair of handlers as the Instagram ones, but for WHATS_APP_PACKAGE_NAME; they are used
	 * by doesWhatsAppExists.
	 */
	class WhatsAppInstallClickListener implements
			DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("market://details?id=" + WHATS_APP_PACKAGE_NAME)));
			dialog.cancel();
		}
	}

	class WhatsAppLaterClickListener implements
			DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.cancel();
		}
	}

	private boolean doesWhatsAppExists() {
		boolean flagWhatsApp = false;
		PackageManager manager = context.getPackageManager();
		Intent shareMe = new Intent();
		shareMe.setAction(Intent.ACTION_SEND);
		shareMe.setType("image/*");
		List<ResolveInfo> activityList = manager.queryIntentActivities(shareMe,
				PackageManager.GET_SIGNATURES);
		for (final ResolveInfo app : activityList) {
			final String activityPkgName = app.activityInfo.packageName;
			if ((activityPkgName != null)
					&& (activityPkgName.equals(WHATS_APP_PACKAGE_NAME))) {
				flagWhatsApp = true;
				break;
			}
		}
		if (flagWhatsApp == false) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage(
					"Please Install the Whats app Application to use this option.")
					.setPositiveButton("Install Now",
							new WhatsAppInstallClickListener())
					.setNegativeButton("Later",
							new WhatsAppLaterClickListener());

			final AlertDialog alert = builder.create();
			alert.show();
		}
		return (flagWhatsApp);
	}

}
