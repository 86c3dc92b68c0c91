/*
 * Screen for editing one name picture. A SingleName view, square and as wide as the screen, is
 * added to the layout, and buttons open dialogs that change its text, font and size, or launch an
 * image grid that picks a background. The index picked in the grid selects entries from parallel
 * arrays in Constants for bitmap, text position, font and color. Saving renders the user_layout
 * view to a bitmap, writes it as a timestamped PNG in an app-named folder on external storage,
 * then opens ShareActivity with the file URI and finishes. Storage permissions are requested on
 * create, and banner and interstitial ads are loaded there.
 */
package com.drasazo.mynamepics;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.drasazo.mynamepics.util.Constants;
import com.drasazo.mynamepics.util.SingleName;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressWarnings("deprecation")
public class SingleItemActivity extends Activity {
	private SingleName nameView;
	/**
	 * Set only after a successful save, then passed to ShareActivity as the intent data.
	 */
	private Uri imageUri = null;
	private int width;
	/**
	 * Request code for the image grid, matched in onActivityResult. REQUEST_EXTERNAL_STORAGE has
	 * the same value 1, but it goes only to requestPermissions, whose answer arrives through a
	 * different callback.
	 */
	private final int REQUEST_CODE_Cake = 1;

	private static final int REQUEST_EXTERNAL_STORAGE = 1;
	private static String[] PERMISSIONS_STORAGE = {
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE };

	Constantvalue mContantValue;
	/**
	 * Text size passed to SingleName.setTextsize. The seek bars hold it minus 20, so progress p
	 * means size p + 20 and the default 30 shows as progress 10.
	 */
	private int sizeProgress = 30;
	private InterstitialAd interstitialAd;
	public static AdView adView;
	private AdView mAdView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_single_item);

		verifyStoragePermissions(this);// request storage permissions at runtime
		// Used for both width and height of the added view, which makes the editing area square.
		width = getResources().getDisplayMetrics().widthPixels;

		// Setting up Main Editing Layout
		nameView = new SingleName(this);
		nameView.invalidate();
		RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.maskLayout);
		mainLayout.addView(nameView, new RelativeLayout.LayoutParams(width,
				width));
		SeekBar textSizeSeekBar = (SeekBar) findViewById(R.id.sbTextSize);
		textSizeSeekBar.setProgress(sizeProgress - 20);

		clickListner();

		mContantValue = new Constantvalue(this);
		// The interstitial is loaded here so it can be ready when save or back tries to show it;
		// each show is guarded by isLoaded.
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.ad_unit_id));
		AdRequest adrequestFullPage = new AdRequest.Builder().build();
		interstitialAd.loadAd(adrequestFullPage);

		// Mobile ads code
		mAdView = (AdView) findViewById(R.id.adView);
		// The banner request marks the emulator as a test device.
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
		mAdView.loadAd(adRequest);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	public void clickListner() {
		findViewById(R.id.btn_textSize).setOnClickListener(
				new TextSizeToggleListener());

		findViewById(R.id.btn_textFont).setOnClickListener(
				new FontButtonClickListener());

		findViewById(R.id.btn_text).setOnClickListener(
				new TextEditClickListener());

		findViewById(R.id.back).setOnClickListener(new BackClickListener());

		findViewById(R.id.save).setOnClickListener(new SaveClickListener());

		findViewById(R.id.btn_object).setOnClickListener(
				new OpenObjectGalleryListener());

		SeekBar textSizeSeekBar = ((SeekBar) findViewById(R.id.sbTextSize));
		textSizeSeekBar.setOnSeekBarChangeListener(new TextSizeSeekBarListener());

	}

	/**
	 * Opens ImageGridActivity for a result with IsCake set to true; the picked index comes back
	 * through onActivityResult.
	 */
	class OpenObjectGalleryListener implements View.OnClickListener {
		@Override
		public void onClick(View arg0) {
			Intent i = new Intent(SingleItemActivity.this,
					ImageGridActivity.class);
			i.putExtra("IsCake", true);
			startActivityForResult(i, REQUEST_CODE_Cake);
		}
	}

	class SaveClickListener implements View.OnClickListener {
		@Override
		public void onClick(View arg0) {
			// savePhoto returns null when writing failed; then a toast is shown and the screen
			// stays open. On success ShareActivity gets the saved file URI, this screen finishes,
			// and the interstitial appears only if it has finished loading.
			if (savePhoto() != null) {
				Intent in = new Intent(SingleItemActivity.this,
						ShareActivity.class);
				in.setData(imageUri);
				startActivity(in);
				finish();
				if (interstitialAd.isLoaded()) {
					interstitialAd.show();
				}
			} else {

				Toast.makeText(SingleItemActivity.this,
						"Some  Problem Occured!! Please try again",
						Toast.LENGTH_LONG).show();
			}
		}

	}

	class BackClickListener implements View.OnClickListener {
		@Override
		public void onClick(View arg0) {
			onBackPressed();
		}
	}

	/**
	 * The text and font tools both hide the size bar when they open; only the size button brings
	 * it back.
	 */
	class TextEditClickListener implements View.OnClickListener {
		@Override
		public void onClick(View arg0) {
			findViewById(R.id.sbTextSize).setVisibility(View.GONE);
			showChangeNameDialog();
		}
	}

	class FontButtonClickListener implements View.OnClickListener {
		@Override
		public void onClick(View arg0) {
			findViewById(R.id.sbTextSize).setVisibility(View.GONE);
			openCustomFontDialog();
		}
	}

	class TextSizeToggleListener implements View.OnClickListener {
		@Override
		public void onClick(View arg0) {
			// isShown is false if the bar or any of its ancestors is not visible, so the toggle
			// follows what is really on screen.
			if (findViewById(R.id.sbTextSize).isShown()) {
				findViewById(R.id.sbTextSize).setVisibility(View.GONE);
			} else {
				findViewById(R.id.sbTextSize).setVisibility(View.VISIBLE);
			}
		}
	}

	class TextSizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			// For example, progress 25 gives size 45; invalidate makes the view redraw at the new
			// size.
			sizeProgress = progress + 20;
			nameView.setTextsize(sizeProgress);
			nameView.invalidate();
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}

	}

	class SizeDialogSeekBarListener implements SeekBar.OnSeekBarChangeListener {
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			sizeProgress = progress + 20;
			nameView.setTextsize(sizeProgress);
			nameView.invalidate();
		}

	}

	class SizeDialogOkListener implements
			DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	}

	private void sizeDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Adjust Text Size");

		SeekBar sb = new SeekBar(this);
		sb.setMax(45);
		sb.setProgress(sizeProgress - 20);
		sb.setOnSeekBarChangeListener(new SizeDialogSeekBarListener());
		builder.setView(sb);
		builder.setNegativeButton("Ok", new SizeDialogOkListener());

		builder.create();
		builder.show();
	}

	/**
	 * The clicked row position indexes this array directly, so it has to list the same fonts in
	 * the same order as FontAdapter shows them. Each entry is an asset file name that is loaded
	 * with Typeface.createFromAsset.
	 */
	private void openCustomFontDialog() {
		final String fonts[] = { "ACaslonPro-Bold.otf", "AdineKirnberg.ttf",
				"AdobeHebrew-Regular.otf", "adrip1.ttf",
				"AGaramondPro-Regular.otf", "alsscrp.ttf", "AMAZI.TTF",
				"Arista2.0Alternatelight.ttf", "CALISTB.TTF",
				"CharlemagneStd-Bold.otf", "comicz.ttf", "cup_double_4.ttf",
				"DancingScript-Bold.ttf", "daniel.ttf", "font_cake_20.ttf",
				"font_cake_21.TTF", "font_cake_22.ttf", "font_cake_23.ttf",
				"font_cake_24.otf", "font_cake_25.TTF", "font_cake_26.ttf",
				"font_cake_27.ttf", "font_cake_28.TTF", "font_cake_29.TTF",
				"font_cake_30.ttf", "font_cake_31.ttf", "font_cake_32.ttf",
				"font_cake_33.ttf", "font_cake_34.ttf", "font_cake_35.ttf" };
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.font_list, null, false);
		ListView lv = (ListView) layout.findViewById(R.id.id_list_view);
		lv.setAdapter(new FontAdapter(this));
		lv.setTextFilterEnabled(true);
		lv.setCacheColorHint(Color.TRANSPARENT);
		lv.requestFocus(0);
		// Full-screen translucent dialog that holds the list; its window gravity is set to
		// top-left before it is shown.
		final Dialog listDialog = new Dialog(this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

		listDialog.setTitle("Select Font");
		listDialog.setContentView(layout);
		listDialog.setCancelable(true);

		WindowManager.LayoutParams wmlp = listDialog.getWindow()
				.getAttributes();
		wmlp.gravity = Gravity.LEFT | Gravity.TOP;

		listDialog.show();

		// Picking a row applies that font to the name view, redraws it and closes the dialog.
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				nameView.setTextFont(Typeface.createFromAsset(getAssets(),
						fonts[position]));
				nameView.invalidate();
				listDialog.dismiss();
			}
		});
	}

	/**
	 * Empty input sets the placeholder "Any Name Here" instead of leaving the view blank; Cancel
	 * keeps the current name.
	 */
	public void showChangeNameDialog() {
		final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		LayoutInflater inflater = this.getLayoutInflater();
		final View dialogView = inflater.inflate(R.layout.custom_dialog, null);
		dialogBuilder.setView(dialogView);

		final EditText edt = (EditText) dialogView.findViewById(R.id.edit1);

		dialogBuilder.setTitle("Enter Name Here");
		dialogBuilder.setPositiveButton("Done",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						if (edt.getText().toString().equals("")) {
							nameView.setString("Any Name Here");
							nameView.invalidate();
						} else {
							nameView.setString(edt.getText().toString());
							nameView.invalidate();
						}
					}
				});
		dialogBuilder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
					}
				});

		dialogBuilder.create().show();
	}

	/**
	 * Asks for read and write storage together when either one is missing; onCreate goes on
	 * without waiting for the answer.
	 */
	public static void verifyStoragePermissions(Activity activity) {
		// Check if we have write permission
		int permissionWrite = ContextCompat.checkSelfPermission(activity,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		int permissionRead = ContextCompat.checkSelfPermission(activity,
				Manifest.permission.READ_EXTERNAL_STORAGE);

		if (permissionWrite != PackageManager.PERMISSION_GRANTED
				|| permissionRead != PackageManager.PERMISSION_GRANTED) {
			// We don't have permission so prompt the user
			ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE,
					REQUEST_EXTERNAL_STORAGE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled or failed result is logged and ignored, and the view stays as it was.
		if (resultCode != RESULT_OK) {
			Log.e("TAG", "result code is not RESULT OK");
			return;
		}

		switch (requestCode) {
		case REQUEST_CODE_Cake:
			addCakeResource(data.getExtras().getInt("BANNER_ID"));
			break;
		default:
			break;
		}
	}

	/**
	 * selection is the BANNER_ID index returned by the grid; it indexes all four Constants arrays,
	 * so it has to be valid for each of them.
	 */
	public void addCakeResource(int selection) {

		nameView.setBitmap(Constants.bitmapIdSingle[selection]);
		nameView.setPosition(Constants.positionSingle[selection]);
		nameView.setTextFont(Typeface.createFromAsset(getAssets(),
				Constants.fontSingle[selection]));
		Log.i("TAG", "color code is = " + Constants.colorSingle[selection]);
		// Color.parseColor throws IllegalArgumentException on a string it cannot parse, so each
		// colorSingle entry must be a valid color string.
		nameView.setColor(Color.parseColor(Constants.colorSingle[selection]));
		nameView.invalidate();

	}

	/**
	 * Both the system back key and the on-screen back control end here. The loaded interstitial is
	 * shown first, then a confirm dialog that cannot be cancelled: Yes finishes without saving, No
	 * keeps editing.
	 */
	@Override
	public void onBackPressed() {

		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("All changes will be lost,Do you want to continue?")
				.setCancelable(false)
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								finish();
							}
						})
				.setNegativeButton("No",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Captures the whole user_layout container, not just the name view, so everything inside it
	 * ends up in the image. On a failed write it returns null and leaves imageUri unchanged.
	 */
	private Bitmap savePhoto() {

		Bitmap bitmapImage = getBitmapFromView(findViewById(R.id.user_layout));
		String savedPath = saveImage(bitmapImage);
		if (savedPath == null) {
			// saving failed, the caller reports the problem
			return null;
		}
		imageUri = Uri.fromFile(new File(savedPath));
		Toast.makeText(getApplicationContext(),
				"Image is saved at location: " + imageUri, Toast.LENGTH_LONG)
				.show();

		return bitmapImage;
	}

	private Bitmap getBitmapFromView(View view) {
		// invalidate and buildDrawingCache run before getDrawingCache so that the returned bitmap
		// holds the view's current content.
		view.invalidate();
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		return view.getDrawingCache(true);

	}

	@SuppressLint("SimpleDateFormat")
	private String saveImage(Bitmap bitmapToBeSaved) {
		String path = null;
		try {

			// Writes only when external storage is mounted; otherwise it shows a toast and returns
			// null.
			Boolean isSDPresent = android.os.Environment
					.getExternalStorageState()
					.equals(android.os.Environment.MEDIA_MOUNTED);

			if (isSDPresent == true) {
				// The folder sits at the external storage root and is named after the app_name
				// string. mkdir creates only one level, and its result is not checked; a missing
				// folder shows up when FileOutputStream throws.
				File f = new File(Environment.getExternalStorageDirectory()
						.getAbsolutePath() + File.separator
						+ getString(R.string.app_name));
				if (!f.exists()) {
					f.mkdir();
				}
				if (!f.isDirectory()) {
					f.mkdir();
				}

				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				// PNG is lossless, so the quality value 100 does not change the output; the whole
				// image is encoded in memory before anything is written.
				bitmapToBeSaved.compress(Bitmap.CompressFormat.PNG, 100, bytes);
				// The file name is the local time to the second, of the form yyyyMMddTHHmmss.png,
				// so two saves within the same second use the same name.
				File output_file = new File(f.toString(), (new SimpleDateFormat(
						"yyyyMMdd'T'HHmmss").format(new Date())) + ".png");
				FileOutputStream fos = new FileOutputStream(output_file);
				// finally closes the stream even when write or flush throws; that exception then
				// reaches the outer catch, which prints it and leaves path null.
				try {
					fos.write(bytes.toByteArray());
					fos.flush();
				} finally {
					fos.close();
				}
				path = output_file.getAbsolutePath();

			} else

			{

				Toast.makeText(this, "You Dont have SD card!!",
						Toast.LENGTH_LONG).show();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return path;
	}

	/**
	 * The banner is paused before super.onPause, resumed after super.onResume and destroyed in
	 * onDestroy; the null checks cover a layout in which findViewById found no ad view.
	 */
	@Override
	public void onPause() {
		if (mAdView != null) {
			mAdView.pause();
		}
		super.onPause();
	}

	/** Called when returning to the activity */
	@Override
	public void onResume() {

		super.onResume();
		if (mAdView != null) {
			mAdView.resume();
		}
	}

	/** Called before the activity is destroyed */
	@Override
	public void onDestroy() {
		if (mAdView != null) {
			mAdView.destroy();
		}
		super.onDestroy();
	}
}
