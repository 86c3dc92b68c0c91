package com.drasazo.mynamepics.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.View;

/**
 * The single-name picture: the chosen overlay drawn to fill the view, and the name written over it
 * at a position given as fractions of the view's width and height, so it holds for any screen.
 */
public class SingleName extends View {
	private final Paint textPaint;
	private Bitmap bitmap;
	private String text = "Any Name Here";
	private float[] position = { 0.5f, 0.5f };

	public SingleName(Context context) {
		super(context);
		textPaint = namePaint();
	}

	/** A paint for a name: centred, black, size 30. */
	Paint namePaint() {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(Color.BLACK);
		setSize(paint, 30);
		return paint;
	}

	public void setString(String text) {
		this.text = text;
	}

	public void setTextsize(int size) {
		setSize(textPaint, size);
	}

	/** The size in dp, so that a size looks the same on every screen density. */
	void setSize(Paint paint, int size) {
		paint.setTextSize(size * getResources().getDisplayMetrics().density);
	}

	public void setTextFont(Typeface typeface) {
		textPaint.setTypeface(typeface);
	}

	public void setColor(int color) {
		textPaint.setColor(color);
	}

	/** The overlay, a drawable resource id. */
	public void setBitmap(int drawableId) {
		bitmap = BitmapFactory.decodeResource(getResources(), drawableId);
	}

	/** position holds x and y of the text's baseline centre, each a fraction from 0 to 1. */
	public void setPosition(float[] position) {
		this.position = position;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (bitmap != null) {
			canvas.drawBitmap(bitmap, null, new Rect(0, 0, getWidth(), getHeight()), null);
		}
		drawText(canvas, text, position, textPaint);
	}

	void drawText(Canvas canvas, String name, float[] at, Paint paint) {
		canvas.drawText(name, at[0] * getWidth(), at[1] * getHeight(), paint);
	}
}
