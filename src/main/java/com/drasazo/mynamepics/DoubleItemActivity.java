/*
 * Lets the user build a square picture from two editable names laid over a chosen image, save it
 * as a PNG and pass it to the share screen. A DoubleName view serves as the canvas. Each listener
 * changes one of its settings (names, sizes, font or image) and then invalidates it so it redraws.
 * Picking an image starts the image grid for a result under request code 4. The returned index
 * selects entries from parallel arrays in Constants. Saving renders the layout to a bitmap, writes
 * it to external storage and keeps its Uri in imageUri for the share intent. Banner and
 * interstitial ads are loaded in onCreate, and the banner follows the pause, resume and destroy
 * lifecycle.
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
import com.drasazo.mynamepics.util.DoubleName;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DoubleItemActivity extends Activity {
	/**
	 * Set by savePhoto only when a file was written; SaveClickListener hands it to ShareActivity.
	 */
	private Uri imageUri = null;
	private static final int REQUEST_EXTERNAL_STORAGE = 1;
	/**
	 * Both entries are requested together whenever either permission is missing.
	 */
	private static String[] PERMISSIONS_STORAGE = {
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE };
	private DoubleName fvdouble;
	private InterstitialAd interstitialAd;
	Constantvalue mContantValue;

	/**
	 * Must equal the case in onActivityResult so the grid's reply reaches addDoubleItemResource.
	 */
	private final int REQUEST_CODE_Double = 4;
	private AdView mAdView;
	public static AdView adView;

	private int width;
	/**
	 * A text size is kept as seek bar progress plus 20, so the starting 30 appears as progress 10.
	 */
	private int sizeProgress1 = 30;
	private int sizeProgress2 = 30;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_double_item);
		verifyStoragePermissions(DoubleItemActivity.this);

		// Screen width in pixels, used for both sides of the canvas so that the canvas is square.
		width = this.getResources().getDisplayMetrics().widthPixels;
		fvdouble = new DoubleName(this);
		fvdouble.invalidate();

		((RelativeLayout) findViewById(R.id.maskLayoutdouble)).addView(fvdouble,

		new RelativeLayout.LayoutParams(width, width));

		((SeekBar) findViewById(R.id.sbTextSizeDouble1))
				.setProgress(sizeProgress1 - 20);

		((SeekBar) findViewById(R.id.sbTextSizeDouble2))
				.setProgress(sizeProgress2 - 20);

		// The seek listeners are attached only after both bars get their starting progress, so
		// setting that progress does not reach the canvas.
		clickListner();

		mContantValue = new Constantvalue(DoubleItemActivity.this);

		mAdView = (AdView) findViewById(R.id.adView);
		// Only the banner request marks the emulator as a test device; the interstitial request
		// below has no such setting.
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
		mAdView.loadAd(adRequest);

		// Loaded once here; the save and back paths show it only if loading has finished by then.
		interstitialAd = new InterstitialAd(this);

		interstitialAd.setAdUnitId(getString(R.string.ad_unit_id));

		AdRequest adRequest1 = new AdRequest.Builder().build();

		interstitialAd.loadAd(adRequest1);

	}

	/** BackButton Click On ActionBar */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The action bar's home arrow closes the screen at once, without the confirmation from
		// onBackPressed; the call still falls through to super.
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/** OnClick Event Handler */
	public void clickListner() {
		findViewById(R.id.btn_textSizedouble).setOnClickListener(
				new SizeToggleClickListener());
		findViewById(R.id.btn_textFontdouble).setOnClickListener(
				new FontClickListener());
		findViewById(R.id.btn_textdouble).setOnClickListener(
				new TextClickListener());

		findViewById(R.id.backdouble).setOnClickListener(
				new BackClickListener());
		findViewById(R.id.savedouble).setOnClickListener(
				new SaveClickListener());

		findViewById(R.id.btn_objectdouble).setOnClickListener(
				new ObjectClickListener());
		((SeekBar) findViewById(R.id.sbTextSizeDouble1))
				.setOnSeekBarChangeListener(new SizeProgress1SeekListener());
		((SeekBar) findViewById(R.id.sbTextSizeDouble2))
				.setOnSeekBarChangeListener(new SizeProgress2SeekListener());
	}

	/** Shows or hides the seek bars for both text sizes. */
	class SizeToggleClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Only the first bar's visibility is tested, and both bars are switched together so
			// they stay in the same state.
			if (findViewById(R.id.sbTextSizeDouble1).isShown()) {
				findViewById(R.id.sbTextSizeDouble1).setVisibility(View.GONE);
				findViewById(R.id.sbTextSizeDouble2).setVisibility(View.GONE);
			} else {
				findViewById(R.id.sbTextSizeDouble1)
						.setVisibility(View.VISIBLE);
				findViewById(R.id.sbTextSizeDouble2)
						.setVisibility(View.VISIBLE);
			}
		}
	}

	/** Listener for Font change. OpenCustomFontDialog apply font to Text */
	class FontClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			openCustomFontDialog();
		}
	}

	/** Text Click Listener Opens Change Dialog For Change Text. */
	class TextClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			showChangeNameDialog();
		}
	}

	/** Back button */
	class BackClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			onBackPressed();
		}
	}

	/** Save or Share Intent */
	class SaveClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			// savePhoto returns null when no file was written, and imageUri is then left
			// unchanged, so the share screen only ever opens after a successful save.
			if (savePhoto() != null) {
				Intent in = new Intent(DoubleItemActivity.this,
						ShareActivity.class);
				in.setData(imageUri);
				startActivity(in);
				finish();
				if (interstitialAd.isLoaded()) {
					interstitialAd.show();
				}
			} else {
				Toast.makeText(DoubleItemActivity.this,
						"Some  Problem Occured!! Please try again",
						Toast.LENGTH_LONG).show();
			}
		}
	}

	/** Opens the image grid to pick a double item. */
	class ObjectClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			Intent intent = new Intent(DoubleItemActivity.this,
					ImageGridActivity.class);
			// false asks the grid for a double item, and onActivityResult reads the answer back
			// from the BANNER_DoubleItem extra.
			intent.putExtra("IsCake", false);
			startActivityForResult(intent, REQUEST_CODE_Double);
		}
	}

	/** Adjusts the size of the first text. */
	class SizeProgress1SeekListener implements SeekBar.OnSeekBarChangeListener {
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			// Progress 0 maps to size 20; the bar's maximum comes from the layout, not from this
			// code.
			sizeProgress1 = progress + 20;
			fvdouble.setTextsize1(sizeProgress1);
			fvdouble.invalidate();
		}

	}

	/** Adjusts the size of the second text. */
	class SizeProgress2SeekListener implements SeekBar.OnSeekBarChangeListener {
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			// Uses the same offset of 20 as the first name, applied to the second.
			sizeProgress2 = progress + 20;
			fvdouble.setTextsize2(sizeProgress2);
			fvdouble.invalidate();
		}

	}

	/**
	 * Drives the first name's size the same way as SizeProgress1SeekListener, for the seek bar
	 * that sizeDialog builds.
	 */
	class SizeProgress2SeekListener2 implements SeekBar.OnSeekBarChangeListener {
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			sizeProgress1 = progress + 20;
			fvdouble.setTextsize1(sizeProgress1);
			fvdouble.invalidate();
		}

	}

	/**
	 * Shows a dialog with a seek bar to adjust the first text size.
	 */
	private void sizeDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Adjust Text Size");
		SeekBar sb = new SeekBar(this);
		// With the offset of 20, a maximum of 45 limits the size to the range 20 to 65.
		sb.setMax(45);
		// Starts at the current first size, so a size of 30 gives progress 10.
		sb.setProgress(sizeProgress1 - 20);
		sb.setOnSeekBarChangeListener(new SizeProgress2SeekListener2());
		builder.setView(sb);
		builder.setNegativeButton("Ok",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create();
		builder.show();
	}

	/**
	 * Opens a dialog to choose the text font.
	 */
	private void openCustomFontDialog() {
		// Asset file names; the tapped row's position indexes this array directly, so the
		// adapter's rows must follow the same order and count.
		final String[] fonts = { "ACaslonPro-Bold.otf",
				"AdineKirnberg.ttf", "AdobeHebrew-Regular.otf",
				"adrip1.ttf", "AGaramondPro-Regular.otf",
				"alsscrp.ttf", "AMAZI.TTF",
				"Arista2.0Alternatelight.ttf", "CALISTB.TTF",
				"CharlemagneStd-Bold.otf", "comicz.ttf","cup_double_4.ttf",
				"DancingScript-Bold.ttf", "daniel.ttf",
				"font_cake_20.ttf", "font_cake_21.TTF",
				"font_cake_22.ttf", "font_cake_23.ttf",
				"font_cake_24.otf", "font_cake_25.TTF",
				"font_cake_26.ttf", "font_cake_27.ttf",
				"font_cake_28.TTF", "font_cake_29.TTF",
				"font_cake_30.ttf", "font_cake_31.ttf",
				"font_cake_32.ttf", "font_cake_33.ttf",
				"font_cake_34.ttf", "font_cake_35.ttf" };

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.font_list, null, false);
		ListView lv = (ListView) view.findViewById(R.id.id_list_view);
		lv.setAdapter(new FontAdapter(this));
		lv.setTextFilterEnabled(true);
		lv.setCacheColorHint(Color.TRANSPARENT);
		lv.requestFocus(0);
		// A full-screen translucent dialog anchored at the top left holds the font list.
		final Dialog listDialog = new Dialog(this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		listDialog.setTitle("Select Font");
		listDialog.setContentView(view);
		listDialog.setCancelable(true);
		listDialog.getWindow().getAttributes().gravity = Gravity.LEFT
				| Gravity.TOP;
		listDialog.show();
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int pos,
					long arg3) {
				// Typeface.createFromAsset throws if the name is not found among the app's assets.
				fvdouble.setTextFont(Typeface.createFromAsset(getAssets(),
						fonts[pos]));
				fvdouble.invalidate();
				listDialog.dismiss();
			}
		});
	}

	/**
	 * Edit Text Box Created here To give input text, Input Text Replace the
	 * input text of Image.
	 */
	public void showChangeNameDialog() {

		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		LayoutInflater inflater = getLayoutInflater();
		final View dialogView = inflater.inflate(
				R.layout.custom_dialog_double, null);
		dialogBuilder.setView(dialogView);

		final EditText edt1 = (EditText) dialogView.findViewById(R.id.edit1);

		final EditText edt2 = (EditText) dialogView.findViewById(R.id.edit2);
		dialogBuilder.setTitle("Enter Name Here");
		dialogBuilder.setPositiveButton("Done", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {

						// Each field is checked on its own. An empty field gets the placeholder
						// text, while the other field keeps the name typed into it.
						if(edt1.getText().toString().equals("")){
							fvdouble.setString1("Write Name Here");
						}
						else{
							fvdouble.setString1(edt1.getText().toString());
						}
						if(edt2.getText().toString().equals("")){
							fvdouble.setString2("Write Name Here");
						}
						else{
							fvdouble.setString2(edt2.getText().toString());
						}
						
						
						// A single redraw after both strings are set.
						fvdouble.invalidate();
					}
				});
		dialogBuilder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
					}
				});
		AlertDialog b = dialogBuilder.create();
		b.show();
	}

	/**
	 * This only asks. The answer arrives asynchronously, so onCreate goes on without waiting for
	 * it.
	 */
	public static void verifyStoragePermissions(Activity activity) {
		// Check if we have read or write permission
		int writePermission = ContextCompat.checkSelfPermission(activity,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		int readPermission = ContextCompat.checkSelfPermission(activity,
				Manifest.permission.READ_EXTERNAL_STORAGE);

		if (writePermission != PackageManager.PERMISSION_GRANTED
				|| readPermission != PackageManager.PERMISSION_GRANTED) {
			// We don't have permission so prompt the user
			ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE,
					REQUEST_EXTERNAL_STORAGE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A grid closed with back returns a code other than RESULT_OK, and nothing on the canvas
		// changes.
		if (resultCode != RESULT_OK) {
			Log.e("TAG", "result code is not RESULT OK");
		} else {
			switch (requestCode) {
			// Only the picker request is handled, and as the last case it needs no break.
			case REQUEST_CODE_Double:

				addDoubleItemResource(data.getExtras().getInt(
						"BANNER_DoubleItem"));
			}
		}
	}

	/**
	 * Function (addDoubleItemResource), set Bitmap, text Font, text Color,
	 * position.
	 */
	public void addDoubleItemResource(int imageId) {
		// imageId indexes parallel arrays in Constants for the image, both text positions, the
		// font and the color. Each array needs an entry at that index, or the lookup throws.
		fvdouble.setBitmap(Constants.bitmapIdDouble[imageId]);
		fvdouble.setPosition(Constants.positionDouble1[imageId],
				Constants.positionDouble2[imageId]);
		fvdouble.setTextFont(Typeface.createFromAsset(getAssets(),
				Constants.fontDouble[imageId]));
		Log.i("TAG", "color code is = " + Constants.colorDouble[imageId]);
		// Color.parseColor accepts forms such as #RRGGBB and throws IllegalArgumentException on
		// text it cannot parse.
		fvdouble.setColor(Color.parseColor(Constants.colorDouble[imageId]));
		fvdouble.invalidate();
	}

	@Override
	public void onBackPressed() {

		// If the interstitial is ready, it appears before the confirmation dialog is built.
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
		}

		// With setCancelable(false) the dialog closes only through Yes, which finishes the
		// activity, or No, which returns to editing.
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Yes finishes this activity.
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
		builder.create().show();

	}

	/** Captures the main layout as a bitmap and saves it. */
	private Bitmap savePhoto() {
		// Captures the whole user layout, not only the canvas, so everything drawn inside that
		// layout ends up in the saved picture.
		Bitmap bitmapImage = getBitmapFromView(findViewById(R.id.user_layoutdouble));
		String savedPath = saveImage(bitmapImage);
		if (savedPath == null) {
			return null;
		}
		// Reached only when a path came back, so a failed save leaves the earlier imageUri in
		// place.
		imageUri = Uri.fromFile(new File(savedPath));
		Toast.makeText(getApplicationContext(),
				"Image is saved at location: " + imageUri, Toast.LENGTH_LONG)
				.show();

		return bitmapImage;
	}

	private Bitmap getBitmapFromView(View view) {
		// The drawing cache has to be enabled and built before getDrawingCache, which returns the
		// view's cached bitmap as last drawn.
		view.invalidate();
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		return view.getDrawingCache(true);
	}

	/** Saves the image on external storage under a timestamp name. */
	@SuppressLint("SimpleDateFormat")
	private String saveImage(Bitmap bitmapToBeSaved) {
		String path = null;
		try {

			// A write is tried only while external storage is mounted; otherwise a toast is shown
			// and null is returned.
			Boolean isSDPresent = Environment.getExternalStorageState().equals(
					android.os.Environment.MEDIA_MOUNTED);

			if (isSDPresent) {
				// The folder is named after the app and sits at the root of external storage.
				// mkdir creates only this last level, and its result is not checked, so a failure
				// shows up when the file is opened.
				File f = new File(Environment.getExternalStorageDirectory()
						.getAbsolutePath() + File.separator + getString(R.string.app_name));

				if (!f.exists()) {
					f.mkdir();
				}

				if (!f.isDirectory()) {
					f.mkdir();
				}

				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				// PNG is lossless, so the quality of 100 has no effect. The whole image is encoded
				// in memory before the file is opened.
				bitmapToBeSaved.compress(Bitmap.CompressFormat.PNG, 100, bytes);

				// The name is the current date, a literal T and the time to the second, followed
				// by .png.
				File output_file = new File(f.toString(),
						new SimpleDateFormat("yyyyMMdd'T'HHmmss")
								.format(new Date())
								+ ".png");
				FileOutputStream fos = new FileOutputStream(output_file);
				// The finally closes the stream even when write or flush throws, and that
				// exception then reaches the outer catch.
				try {
					fos.write(bytes.toByteArray());
					fos.flush();
				} finally {
					fos.close();
				}
				// Reached only after the write succeeded, so a non-null return means the file
				// exists.
				path = output_file.getAbsolutePath();
			} else {
				Toast.makeText(this, "You Dont have SD card!!",
						Toast.LENGTH_LONG).show();

			}

		} catch (Exception e) {
			// Any exception, such as a denied permission or an I/O error, ends here and leaves path
			// null.
			e.printStackTrace();
		}
		return path;
	}

	@Override
	public void onPause() {
		// The banner is paused before the superclass call and, in onResume, resumed after it.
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
		// Frees the banner before the activity is torn down; the null check covers a destroy that
		// comes before onCreate assigned it.
		if (mAdView != null) {
			mAdView.destroy();
		}
		super.onDestroy();
	}
}
