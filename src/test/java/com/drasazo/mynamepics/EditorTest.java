/*
 * Drives the single and double editors under Robolectric as a user would: each test opens an
 * editor from MainActivity's button, then types names, picks a font, moves the size bars, picks an
 * overlay, saves or presses back. The Drawn canvas stands in for the screen, recording every
 * drawText and drawBitmap call so tests compare the drawn names, paints and picture with the
 * tables in Constants. The overlay picker's result is handed back to the editor by hand through
 * receiveResult.
 */
package com.drasazo.mynamepics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;

import com.drasazo.mynamepics.util.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Jobs 6 to 10: the two editors, the overlay picker, save and leaving an editor. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {

	/** A canvas that records the names and the picture that a view draws. */
	static class Drawn extends Canvas {
		/**
		 * One entry per drawText call, in call order, so index 0 is the first name and index 1 the
		 * second in the double view.
		 */
		final List<String> texts = new ArrayList<>();
		final List<float[]> at = new ArrayList<>();
		final List<Paint> paints = new ArrayList<>();
		Bitmap picture;
		Rect pictureRect;

		/**
		 * A 1 by 1 bitmap backs the canvas; the overrides below record calls instead of painting,
		 * so its size does not matter.
		 */
		Drawn() {
			super(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
		}

		@Override
		public void drawText(String text, float x, float y, Paint paint) {
			texts.add(text);
			at.add(new float[] { x, y });
			// The paint is copied because the view keeps its own Paint, and later setters would
			// change a stored reference.
			paints.add(new Paint(paint));
		}

		@Override
		public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
			// Only the last picture is kept, which is enough as SingleName draws at most one
			// bitmap per pass.
			picture = bitmap;
			pictureRect = dst;
		}
	}

	private static Drawn draw(View view) {
		Drawn canvas = new Drawn();
		view.draw(canvas);
		return canvas;
	}

	/** Opens an editor the way Home does, by its button, storage access granted as by the user. */
	private static <T extends Activity> T openEditor(Class<T> type, int button) {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		home.findViewById(button).performClick();
		// The intent that Home's click started is passed to Waits.open, which returns the editor
		// of the given type.
		return Waits.open(type, shadowOf(home).getNextStartedActivity());
	}

	private static View nameView(Activity editor, int mask) {
		// The name view is the first child the editor places in its mask layout.
		return ((ViewGroup) editor.findViewById(mask)).getChildAt(0);
	}

	/** Types the names into the editor's name dialog and presses Done. */
	private static void typeNames(Activity editor, int button, String... names) {
		editor.findViewById(button).performClick();
		AlertDialog dialog = Waits.dialogTitled("Enter Name Here");
		// Names fill the dialog's fields in order, so at most two fit; the single editor is given
		// one.
		int[] fields = { R.id.edit1, R.id.edit2 };
		for (int i = 0; i < names.length; i++) {
			((EditText) dialog.findViewById(fields[i])).setText(names[i]);
		}
		Waits.press(dialog, DialogInterface.BUTTON_POSITIVE);
	}

	/** Picks a font in the editor's font list, after every row has been drawn in its font. */
	private static void pickFont(Activity editor, int button, int position) {
		editor.findViewById(button).performClick();
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.id_list_view);
		// The list must hold 30 rows, and each is built once below so loading every row's font
		// runs before the pick.
		assertEquals(30, list.getAdapter().getCount());
		for (int i = 0; i < 30; i++) {
			list.getAdapter().getView(i, null, list);
		}
		// The click goes by position with no row view; afterwards the dialog must be closed.
		list.performItemClick(null, position, position);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/** Opens the overlay picker from the editor, taps an item and hands the result back. */
	private static Intent pickOverlay(Activity editor, int button, int count, int position) {
		editor.findViewById(button).performClick();
		Intent request = shadowOf(editor).getNextStartedActivity();
		ImageGridActivity picker = Waits.open(ImageGridActivity.class, request);
		GridView grid = (GridView) picker.findViewById(R.id.gridView);
		assertEquals(count, grid.getAdapter().getCount());
		// Building the last grid cell shows that the final thumbnail index loads.
		assertNotNull(grid.getAdapter().getView(count - 1, null, grid));
		grid.performItemClick(null, position, position);
		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		Intent result = shadowOf(picker).getResultIntent();
		// Delivers the picker's result to the editor against the same request intent, as
		// onActivityResult would receive it.
		shadowOf(editor).receiveResult(request, Activity.RESULT_OK, result);
		return result;
	}

	private static int pixelOf(Activity activity, int drawable) {
		// Decoded bitmaps are new objects each time, so pictures are compared by their top-left
		// pixel rather than by identity.
		return BitmapFactory.decodeResource(activity.getResources(), drawable).getPixel(0, 0);
	}

	@Test
	public void singleEditorAppliesNameFontSizeAndOverlay() {
		SingleItemActivity editor = openEditor(SingleItemActivity.class, R.id.singleItem);
		View name = nameView(editor, R.id.maskLayout);
		float density = editor.getResources().getDisplayMetrics().density;
		// The name view fills the screen's width and is square.
		assertEquals(editor.getResources().getDisplayMetrics().widthPixels, name.getWidth());
		assertEquals(name.getWidth(), name.getHeight());
		// Before any typing exactly one name, the default, is drawn.
		assertEquals(1, draw(name).texts.size());

		typeNames(editor, R.id.btn_text, "Asha");
		assertEquals("[Asha]", draw(name).texts.toString());
		// An empty name puts the default text back rather than drawing nothing.
		typeNames(editor, R.id.btn_text, "");
		assertEquals("[Any Name Here]", draw(name).texts.toString());

		pickFont(editor, R.id.btn_textFont, 12);
		assertNotNull(draw(name).paints.get(0).getTypeface());

		((SeekBar) editor.findViewById(R.id.sbTextSize)).setProgress(25);
		// Progress 25 gives a 45 dp size, so the size is progress plus 20 dp, then scaled by
		// density in SingleName.setSize; at density 2 the paint size is 90.
		assertEquals(45 * density, draw(name).paints.get(0).getTextSize(), 0.01);

		// Index 7 of the 60 single overlays: thumb_cake_21, colour #0D47A1, position (0.5, 0.65).
		Intent result = pickOverlay(editor, R.id.btn_object, 60, 7);
		assertEquals(7, result.getIntExtra("BANNER_ID", -1));
		// The single picker answers with BANNER_ID only; the double picker uses BANNER_DoubleItem.
		assertFalse(result.hasExtra("BANNER_DoubleItem"));
		Drawn drawn = draw(name);
		assertEquals(pixelOf(editor, Constants.bitmapIdSingle[7]), drawn.picture.getPixel(0, 0));
		assertEquals(new Rect(0, 0, name.getWidth(), name.getHeight()), drawn.pictureRect);
		assertEquals(Color.parseColor(Constants.colorSingle[7]), drawn.paints.get(0).getColor());
		// For a square view of width W the name is expected at (0.5 W, 0.65 W).
		assertEquals(Constants.positionSingle[7][0] * name.getWidth(), drawn.at.get(0)[0], 0.01);
		assertEquals(Constants.positionSingle[7][1] * name.getHeight(), drawn.at.get(0)[1], 0.01);
	}

	@Test
	public void doubleEditorAppliesTwoNamesSizesAndOverlay() {
		DoubleItemActivity editor = openEditor(DoubleItemActivity.class, R.id.doubleItem);
		View names = nameView(editor, R.id.maskLayoutdouble);
		float density = editor.getResources().getDisplayMetrics().density;

		typeNames(editor, R.id.btn_textdouble, "Ravi", "");
		// An empty field falls back to Write Name Here instead of keeping the earlier name, as the
		// second call shows for Ravi.
		assertEquals("[Ravi, Write Name Here]", draw(names).texts.toString());
		typeNames(editor, R.id.btn_textdouble, "", "Mira");
		assertEquals("[Write Name Here, Mira]", draw(names).texts.toString());

		pickFont(editor, R.id.btn_textFontdouble, 29);
		Drawn drawn = draw(names);
		assertNotNull(drawn.paints.get(0).getTypeface());
		// Both names must share one typeface.
		assertTrue(drawn.paints.get(0).getTypeface().equals(drawn.paints.get(1).getTypeface()));

		((SeekBar) editor.findViewById(R.id.sbTextSizeDouble1)).setProgress(0);
		((SeekBar) editor.findViewById(R.id.sbTextSizeDouble2)).setProgress(40);
		drawn = draw(names);
		// Progress 0 gives 20 dp and 40 gives 60 dp, the same progress-plus-20 rule as the single
		// editor, each bar sizing only its own name.
		assertEquals(20 * density, drawn.paints.get(0).getTextSize(), 0.01);
		assertEquals(60 * density, drawn.paints.get(1).getTextSize(), 0.01);

		// 35 is the last double overlay: colour #1B5E20, first name at y 0.4, second at y 0.6.
		Intent result = pickOverlay(editor, R.id.btn_objectdouble, 36, 35);
		assertEquals(35, result.getIntExtra("BANNER_DoubleItem", -1));
		assertFalse(result.hasExtra("BANNER_ID"));
		drawn = draw(names);
		assertEquals(pixelOf(editor, Constants.bitmapIdDouble[35]), drawn.picture.getPixel(0, 0));
		for (int i = 0; i < 2; i++) {
			// Name i reads its own position table while both use the same colour.
			float[] position = (i == 0 ? Constants.positionDouble1 : Constants.positionDouble2)[35];
			assertEquals(Color.parseColor(Constants.colorDouble[35]), drawn.paints.get(i).getColor());
			assertEquals(position[0] * names.getWidth(), drawn.at.get(i)[0], 0.01);
			assertEquals(position[1] * names.getHeight(), drawn.at.get(i)[1], 0.01);
		}
	}

	@Test
	public void everyOverlayHasAValidPictureFontColourAndPosition() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		// Adapter counts and table lengths must agree, or a picked index could fall outside the
		// tables.
		assertEquals(new ImageAdapter(activity, true).getCount(), Constants.bitmapIdSingle.length);
		assertEquals(new ImageAdapter(activity, false).getCount(), Constants.bitmapIdDouble.length);
		float[][][] positions = { Constants.positionSingle, Constants.positionDouble1,
				Constants.positionDouble2 };
		// One index walks both sets: 0 to 59 are single overlays and 60 to 95 double ones, k being
		// the index within the set; i = 75 checks double entry 15.
		for (int i = 0; i < 96; i++) {
			boolean single = i < 60;
			int k = single ? i : i - 60;
			assertNotNull(BitmapFactory.decodeResource(activity.getResources(),
					single ? Constants.bitmapIdSingle[k] : Constants.bitmapIdDouble[k]));
			// The font and colour results are dropped; a bad asset name or colour string fails the
			// test by throwing.
			Typeface.createFromAsset(activity.getAssets(),
					single ? Constants.fontSingle[k] : Constants.fontDouble[k]);
			Color.parseColor(single ? Constants.colorSingle[k] : Constants.colorDouble[k]);
			// A single overlay has one position table to check, a double overlay two.
			for (float[][] table : single ? new float[][][] { positions[0] }
					: new float[][][] { positions[1], positions[2] }) {
				assertTrue(table[k][0] >= 0 && table[k][0] <= 1 && table[k][1] >= 0 && table[k][1] <= 1);
			}
		}
	}

	@Test
	public void saveWritesThePictureAndOpensShare() {
		// With storage mounted, save must write the file and start ShareActivity with its path.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		SingleItemActivity editor = openEditor(SingleItemActivity.class, R.id.singleItem);
		View picture = editor.findViewById(R.id.user_layout);
		editor.findViewById(R.id.save).performClick();

		Intent share = shadowOf(editor).getNextStartedActivity();
		assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
		File saved = new File(share.getData().getPath());
		// The file lands in the My Name Pics folder of external storage.
		assertEquals(new File(Environment.getExternalStorageDirectory(), "My Name Pics"),
				saved.getParentFile());
		Bitmap image = BitmapFactory.decodeFile(saved.getPath());
		// The saved image has the pixel size of the on-screen picture layout.
		assertEquals(picture.getWidth(), image.getWidth());
		assertEquals(picture.getHeight(), image.getHeight());
		assertTrue(editor.isFinishing());
	}

	@Test
	public void saveWithoutStorageTellsTheUserAndKeepsTheEdits() {
		// With storage removed each editor shows two toasts, the SD-card one and then the retry
		// one, which is why the latest toast is the second.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		Activity[] editors = { openEditor(SingleItemActivity.class, R.id.singleItem),
				openEditor(DoubleItemActivity.class, R.id.doubleItem) };
		int[] saves = { R.id.save, R.id.savedouble };
		for (int i = 0; i < editors.length; i++) {
			ShadowToast.reset();
			editors[i].findViewById(saves[i]).performClick();
			assertTrue(ShadowToast.showedToast("You Dont have SD card!!"));
			assertEquals("Some  Problem Occured!! Please try again", ShadowToast.getTextOfLatestToast());
			// Nothing is started and the editor stays open, so the edits remain.
			assertNull(shadowOf(editors[i]).getNextStartedActivity());
			assertFalse(editors[i].isFinishing());
		}
	}

	@Test
	public void leavingAnEditorAsksFirst() {
		SingleItemActivity editor = openEditor(SingleItemActivity.class, R.id.singleItem);
		editor.onBackPressed();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("All changes will be lost,Do you want to continue?",
				shadowOf(ask).getMessage().toString());
		// Choosing No keeps the editor open; the back button, then Yes, closes it.
		Waits.press(ask, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(editor.isFinishing());

		editor.findViewById(R.id.back).performClick();
		Waits.press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(editor.isFinishing());
	}
}
