/*
 * Extends the single-name view with a second name that has its own paint, text, size and position,
 * while the font and colour setters reach both paints. Drawing goes through SingleName.onDraw
 * first, so the overlay and the first name are painted before the second name, which ends up on
 * top.
 */
package com.drasazo.mynamepics.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * The double-name picture: a SingleName that writes a second name, with its own size and position,
 * in the same font and colour.
 */
public class DoubleName extends SingleName {
	private final Paint secondPaint = namePaint();
	private String secondText = "Write Name Here";
	private float[] secondPosition = { 0.5f, 0.7f };

	public DoubleName(Context context) {
		super(context);
		// The first name gets this default instead of the parent's, and sits higher than the
		// parent's centred default.
		setString1("Write Name Here");
		setPosition(new float[] { 0.5f, 0.35f });
	}

	public void setString1(String text) {
		setString(text);
	}

	public void setString2(String text) {
		secondText = text;
	}

	public void setTextsize1(int size) {
		setTextsize(size);
	}

	public void setTextsize2(int size) {
		setSize(secondPaint, size);
	}

	@Override
	public void setTextFont(Typeface typeface) {
		super.setTextFont(typeface);
		secondPaint.setTypeface(typeface);
	}

	@Override
	public void setColor(int color) {
		super.setColor(color);
		secondPaint.setColor(color);
	}

	public void setPosition(float[] first, float[] second) {
		setPosition(first);
		secondPosition = second;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawText(canvas, secondText, secondPosition, secondPaint);
	}
}
