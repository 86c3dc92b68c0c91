/*
 * Runs the home screen. Two buttons open the single- and double-item screens, and a banner ad
 * loads only when Constantvalue reports a connection. onCreate then walks a fixed sequence of
 * prompts: it counts launches in default SharedPreferences to drive a rating prompt, compares the
 * installed versionName with SplashActivityNew.Check_version to drive an update prompt, and uses
 * SplashActivityNew's static fields to fill an optional dialog advertising another app. That
 * dialog holds a ViewPager that init() fills and auto-advances with a Timer, which the dialog's
 * dismiss listener and onDestroy both cancel. Back goes through ExitActivity.
 */
package com.drasazo.mynamepics;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends Activity {
	private AdView mAdView;

	Constantvalue mContantValue;
	/**
	 * Static, so the auto-slide position is shared by every instance and survives activity
	 * recreation in the same process; it holds the index the next timer tick will show.
	 */
	private static int currentPage = 0;
	/**
	 * Set by init() to the image count, five; the Update runnable wraps currentPage back to 0 on
	 * reaching it.
	 */
	private static int NUM_PAGES = 0;
	/**
	 * Static pager from the advertised-app dialog layout; init() and the Update runnable both need
	 * it assigned first.
	 */
	private static ViewPager mPager;
	/**
	 * Filled by init() from SplashActivityNew.img1 to img5 and handed to SlidingImage_Adapter.
	 */
	private ArrayList<String> img_list = new ArrayList<String>();
	/**
	 * Created only in init(), so it stays null unless the advertised-app dialog was shown;
	 * onDestroy checks for null before cancelling.
	 */
	private Timer swipeTimer;
	CirclePageIndicator indicator;
	private String app_version;

	/**
	 * Advertised-app dialog, kept in a field so the install button's listener can cancel it.
	 */
	AlertDialog alertDialog = null;

	public static AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		findViewById(R.id.singleItem).setOnClickListener(
				new SingleItemClickListener());
		findViewById(R.id.doubleItem).setOnClickListener(
				new DoubleItemClickListener());

		mAdView = (AdView) findViewById(R.id.adView);

		mContantValue = new Constantvalue(this);

		// When offline the banner is hidden; the listener set in onResume can make it visible
		// again once an ad loads.
		if (mContantValue.isConnectingToInternet()) {
			showAdmobBannerAds();
		} else {
			mAdView.setVisibility(View.GONE);
		}

		mContantValue = new Constantvalue(this);

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		// Each onCreate adds one to the stored "firstTime" count and commits at once, so the first
		// launch stores 1 and the third stores 3, which meets the check below.
		int launchCount = prefs.getInt("firstTime", 0);
		launchCount = launchCount + 1;

		SharedPreferences.Editor editor1 = prefs.edit();
		editor1.putInt("firstTime", launchCount);
		editor1.commit();

		if (launchCount >= 3) {
			// Ask the user to rate the app from the third launch on,
			// until the rateit key of SharedPreference has been set
			if (!prefs.contains("rateit")) {

				AlertDialog.Builder mBuilder = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
				mBuilder.setTitle("Like it!");
				// Not cancelable, so the user must pick a button; Cancel only dismisses and leaves
				// "rateit" unset, so the prompt returns on the next create.
				mBuilder.setCancelable(false);
				mBuilder.setMessage("Like our app, please give us 5 stars.")
						.setPositiveButton("Rate Us",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										Intent intent = new Intent(
												Intent.ACTION_VIEW);
										intent.setData(Uri
												.parse(getResources()
														.getString(
																R.string.app_play_store_link)));
										startActivity(intent);
										dialog.cancel();

										// user has rated, add `rateit` key
										// to the SharedPreference
										SharedPreferences.Editor editor1 = prefs
												.edit();
										editor1.putBoolean("rateit", true);
										editor1.commit();

									}
								})
						.setNeutralButton("Cancel",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										dialog.dismiss();
									}
								}).show();
			}
		}

		try {
			app_version = getPackageManager().getPackageInfo(
					getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}

		if (mContantValue.isConnectingToInternet()) {

			// Any mismatch with the version string held by SplashActivityNew, higher or lower,
			// triggers the prompt, and only while online.
			if (!app_version
					.equals(SplashActivityNew.Check_version)) {

				AlertDialog.Builder mBuilder = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
				mBuilder.setTitle("Update App!");
				mBuilder.setCancelable(false);

				// Neither button records anything, so this prompt shows on every online create
				// while the versions differ; Update opens R.string.app_play_store_link.
				mBuilder.setMessage("New Version is available. Please Update App.")
						.setPositiveButton("Update",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										Intent intent = new Intent(
												Intent.ACTION_VIEW);
										intent.setData(Uri
												.parse(getResources()
														.getString(
																R.string.app_play_store_link)));
										startActivity(intent);
										dialog.cancel();

									}
								})
						.setNeutralButton("Cancel",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										dialog.dismiss();
									}
								}).show();
			}
		}

		// Show the new app dialog once per advertised app link

		SharedPreferences prefsnew = PreferenceManager
				.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editornew = prefsnew.edit();

		if (launchCount == 0) {
			SharedPreferences.Editor editorlink = PreferenceManager
					.getDefaultSharedPreferences(this).edit();
			editorlink.putString("applink",
					SplashActivityNew.new_app_link);
			editorlink.commit();
		} else {
			SharedPreferences prefslink = PreferenceManager
					.getDefaultSharedPreferences(this);
			String applink = prefslink.getString("applink", "");
			// When the stored "applink" differs from the link now advertised, "appnew" is reset to
			// false, so a newly advertised app is offered even after an earlier one was installed.
			if (!applink.equals(SplashActivityNew.new_app_link)) {
				editornew.putBoolean("appnew", false);
				editornew.commit();

			}
		}

		Boolean appnew = prefsnew.getBoolean("appnew", false);

		editornew.putBoolean("appnew", appnew);

		// Shown only when the current link has not been acted on and SplashActivityNew.app_new is
		// the string "true".
		if (!appnew && SplashActivityNew.app_new.equals("true")) {

			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.newapp, null);

			// Icon, name, user count and description all come from SplashActivityNew statics,
			// which must be filled before this activity starts.
			ImageView app_icon = (ImageView) layout
					.findViewById(R.id.app_icon);
			app_icon.setImageBitmap(SplashActivityNew.bmp);

			TextView text = (TextView) layout.findViewById(R.id.appname);
			text.setText(SplashActivityNew.new_app_name);

			TextView txt_user = (TextView) layout.findViewById(R.id.appuser);
			txt_user.setText(String
					.valueOf(SplashActivityNew.app_user));

			TextView txt_desc = (TextView) layout.findViewById(R.id.txt_desc);
			txt_desc.setText(String
					.valueOf(SplashActivityNew.new_app_text));

			ImageView btn_install = (ImageView) layout
					.findViewById(R.id.btn_install);

			btn_install.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Install opens the advertised link, closes the dialog, then records "appnew"
					// as true together with that link, so later creates skip the dialog until the
					// link changes.
					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(SplashActivityNew.new_app_link));
					startActivity(intent);

					alertDialog.cancel();

					SharedPreferences.Editor editornew = prefsnew.edit();
					editornew.putBoolean("appnew", true);
					editornew.commit();

					SharedPreferences prefslink = PreferenceManager
							.getDefaultSharedPreferences(getApplication());
					SharedPreferences.Editor editorlink = prefslink.edit();
					editorlink.putString("applink",
							SplashActivityNew.new_app_link);
					editorlink.commit();

				}
			});

			// The pager and indicator live in the dialog layout; init() binds them, so it must run
			// after these lookups.
			mPager = (ViewPager) layout.findViewById(R.id.pager);
			indicator = (CirclePageIndicator) layout
					.findViewById(R.id.indicator);

			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					this);
			alertDialogBuilder.setView(layout);

			// create alert dialog
			alertDialog = alertDialogBuilder.create();
			// The slide timer that init() starts ends with the dialog.
			alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					swipeTimer.cancel();
				}
			});

			// show it
			alertDialog.show();

			// ----------SlidingImage Adapter---------------

			init();

		}
	}

	// ----------SlidingImage Adapter---------------

	private void init() {

		// Appends five entries per call; init() runs at most once per onCreate on this instance's
		// fresh list, giving five pages.
		img_list.add(SplashActivityNew.img1);
		img_list.add(SplashActivityNew.img2);
		img_list.add(SplashActivityNew.img3);
		img_list.add(SplashActivityNew.img4);
		img_list.add(SplashActivityNew.img5);

		NUM_PAGES = img_list.size();

		mPager.setAdapter(new SlidingImage_Adapter(MainActivity.this, img_list));

		indicator.setViewPager(mPager);

		final float density = getResources().getDisplayMetrics().density;

		// Radius of 5 dp converted to pixels, for example 10 px at density 2.0.
		indicator.setRadius(5 * density);

		// Auto start of viewpager
		final Handler handler = new Handler();
		// Posted through handler so the pager is touched on the main thread, not the Timer thread.
		// With five pages the ticks show 0, 1, 2, 3, 4; currentPage then equals 5, wraps to 0 and
		// the cycle repeats.
		final Runnable Update = new Runnable() {
			@Override
			public void run() {
				if (currentPage == NUM_PAGES) {
					currentPage = 0;
				}
				mPager.setCurrentItem(currentPage++, true);
			}
		};
		// First tick after 3000 ms and then every 3000 ms, until the dialog's dismiss listener or
		// onDestroy cancels the timer.
		swipeTimer = new Timer();
		swipeTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				handler.post(Update);
			}
		}, 3000, 3000);

		// Pager listener over indicator

		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			// For example, a swipe to page 2 sets currentPage to 3, so the next tick moves on to
			// page 3.
			@Override
			public void onPageSelected(int position) {
				// Keeps the auto-slide counter on the page after whatever page the pager reports
				// as selected, including after a manual swipe.
				currentPage = position + 1;

			}

			@Override
			public void onPageScrolled(int pos, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

	}

	class SingleItemClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			startActivity(new Intent(MainActivity.this,
					SingleItemActivity.class));
		}
	}

	class DoubleItemClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			startActivity(new Intent(MainActivity.this,
					DoubleItemActivity.class));
		}
	}

	// ==========================================================================
	// AdmobBannerAds
	// ==========================================================================
	private void showAdmobBannerAds() {
		// Two test devices are registered, the emulator and one fixed device ID, so those receive
		// test ads.
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("F84C91BFF561D46F98B00930319E1109").build();
		mAdView.loadAd(adRequest);
	}

	@Override
	public void onBackPressed() {
		// ExitActivity starts with FLAG_ACTIVITY_CLEAR_TOP and a custom transition; any error is
		// swallowed so the super call still finishes this activity.
		try {
			Intent intent = new Intent(this.getApplicationContext(),
					ExitActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(R.anim.out, R.anim.in);

		} catch (NoClassDefFoundError e) {
		} catch (Exception e) {
		}
		super.onBackPressed();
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
			// The listener is set again on every resume; when an ad loads the banner becomes
			// visible, including after onCreate hid it while offline.
			mAdView.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					mAdView.setVisibility(View.VISIBLE);
				}
			});
		}
	}

	@Override
	public void onDestroy() {
		if (mAdView != null) {
			mAdView.destroy();

		}
		if (swipeTimer != null) {
			swipeTimer.cancel();
		}

		super.onDestroy();
	}

}
