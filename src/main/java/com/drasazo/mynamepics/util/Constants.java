/*
 * Holds the fixed look of every overlay as nine parallel tables, four for the single picture and
 * five for the double one. One index from the picker is read from every table of its set, as
 * EditorTest shows for indexes 7 and 35, so all tables of a set must keep the same length and
 * order. Adding an overlay means appending to each table of its set at the same place. EditorTest
 * checks that the lengths match ImageAdapter's counts and that every entry loads or parses.
 */
package com.drasazo.mynamepics.util;

import com.drasazo.mynamepics.R;

/**
 * What each overlay applies, as parallel arrays in ImageAdapter's order: an index is the position
 * that the overlay picker returns. Single arrays have 60 entries (the cake thumbnails), double
 * arrays 36. Positions are fractions of the picture's width and height; fonts are asset names;
 * colours are strings that Color.parseColor takes.
 */
public final class Constants {

	/**
	 * Drawable ids of the single overlays: indexes 0 to 5 are thumbnail_cake_17 to _22, 6 to 21
	 * are thumb_cake_20 to _35, and 22 to 59 are thumbnail_single_1 to _38, so index 7 is
	 * thumb_cake_21. SingleName decodes the chosen id and stretches it over the whole view.
	 */
	public static final int[] bitmapIdSingle = {
			R.drawable.thumbnail_cake_17, R.drawable.thumbnail_cake_18, R.drawable.thumbnail_cake_19,
			R.drawable.thumbnail_cake_20, R.drawable.thumbnail_cake_21, R.drawable.thumbnail_cake_22,
			R.drawable.thumb_cake_20, R.drawable.thumb_cake_21, R.drawable.thumb_cake_22,
			R.drawable.thumb_cake_23, R.drawable.thumb_cake_24, R.drawable.thumb_cake_25,
			R.drawable.thumb_cake_26, R.drawable.thumb_cake_27, R.drawable.thumb_cake_28,
			R.drawable.thumb_cake_29, R.drawable.thumb_cake_30, R.drawable.thumb_cake_31,
			R.drawable.thumb_cake_32, R.drawable.thumb_cake_33, R.drawable.thumb_cake_34,
			R.drawable.thumb_cake_35, R.drawable.thumbnail_single_1, R.drawable.thumbnail_single_2,
			R.drawable.thumbnail_single_3, R.drawable.thumbnail_single_4, R.drawable.thumbnail_single_5,
			R.drawable.thumbnail_single_6, R.drawable.thumbnail_single_7, R.drawable.thumbnail_single_8,
			R.drawable.thumbnail_single_9, R.drawable.thumbnail_single_10, R.drawable.thumbnail_single_11,
			R.drawable.thumbnail_single_12, R.drawable.thumbnail_single_13, R.drawable.thumbnail_single_14,
			R.drawable.thumbnail_single_15, R.drawable.thumbnail_single_16, R.drawable.thumbnail_single_17,
			R.drawable.thumbnail_single_18, R.drawable.thumbnail_single_19, R.drawable.thumbnail_single_20,
			R.drawable.thumbnail_single_21, R.drawable.thumbnail_single_22, R.drawable.thumbnail_single_23,
			R.drawable.thumbnail_single_24, R.drawable.thumbnail_single_25, R.drawable.thumbnail_single_26,
			R.drawable.thumbnail_single_27, R.drawable.thumbnail_single_28, R.drawable.thumbnail_single_29,
			R.drawable.thumbnail_single_30, R.drawable.thumbnail_single_31, R.drawable.thumbnail_single_32,
			R.drawable.thumbnail_single_33, R.drawable.thumbnail_single_34, R.drawable.thumbnail_single_35,
			R.drawable.thumbnail_single_36, R.drawable.thumbnail_single_37, R.drawable.thumbnail_single_38 };

	/**
	 * x is 0.5 in every entry, which with the paint's centre alignment puts the name in the middle
	 * across; y repeats the cycle 0.5, 0.8, 0.2, 0.65 every four entries. Index 7 gives 7 mod 4 =
	 * 3, so y is 0.65: on a 1080-pixel square view the baseline centre lands at (540, 702).
	 */
	public static final float[][] positionSingle = {
			{ 0.5f, 0.5f }, { 0.5f, 0.8f }, { 0.5f, 0.2f }, { 0.5f, 0.65f }, { 0.5f, 0.5f },
			{ 0.5f, 0.8f }, { 0.5f, 0.2f }, { 0.5f, 0.65f }, { 0.5f, 0.5f }, { 0.5f, 0.8f },
			{ 0.5f, 0.2f }, { 0.5f, 0.65f }, { 0.5f, 0.5f }, { 0.5f, 0.8f }, { 0.5f, 0.2f },
			{ 0.5f, 0.65f }, { 0.5f, 0.5f }, { 0.5f, 0.8f }, { 0.5f, 0.2f }, { 0.5f, 0.65f },
			{ 0.5f, 0.5f }, { 0.5f, 0.8f }, { 0.5f, 0.2f }, { 0.5f, 0.65f }, { 0.5f, 0.5f },
			{ 0.5f, 0.8f }, { 0.5f, 0.2f }, { 0.5f, 0.65f }, { 0.5f, 0.5f }, { 0.5f, 0.8f },
			{ 0.5f, 0.2f }, { 0.5f, 0.65f }, { 0.5f, 0.5f }, { 0.5f, 0.8f }, { 0.5f, 0.2f },
			{ 0.5f, 0.65f }, { 0.5f, 0.5f }, { 0.5f, 0.8f }, { 0.5f, 0.2f }, { 0.5f, 0.65f },
			{ 0.5f, 0.5f }, { 0.5f, 0.8f }, { 0.5f, 0.2f }, { 0.5f, 0.65f }, { 0.5f, 0.5f },
			{ 0.5f, 0.8f }, { 0.5f, 0.2f }, { 0.5f, 0.65f }, { 0.5f, 0.5f }, { 0.5f, 0.8f },
			{ 0.5f, 0.2f }, { 0.5f, 0.65f }, { 0.5f, 0.5f }, { 0.5f, 0.8f }, { 0.5f, 0.2f },
			{ 0.5f, 0.65f }, { 0.5f, 0.5f }, { 0.5f, 0.8f }, { 0.5f, 0.2f }, { 0.5f, 0.65f } };

	/**
	 * The first 30 entries name 30 different asset fonts and the next 30 repeat them in the same
	 * order, so entry k and entry k + 30 use the same font; index 7 and index 37 both give
	 * Arista2.0Alternatelight.ttf.
	 */
	public static final String[] fontSingle = {
			"ACaslonPro-Bold.otf", "AdineKirnberg.ttf", "AdobeHebrew-Regular.otf",
			"adrip1.ttf", "AGaramondPro-Regular.otf", "alsscrp.ttf",
			"AMAZI.TTF", "Arista2.0Alternatelight.ttf", "CALISTB.TTF",
			"CharlemagneStd-Bold.otf", "comicz.ttf", "cup_double_4.ttf",
			"DancingScript-Bold.ttf", "daniel.ttf", "font_cake_20.ttf",
			"font_cake_21.TTF", "font_cake_22.ttf", "font_cake_23.ttf",
			"font_cake_24.otf", "font_cake_25.TTF", "font_cake_26.ttf",
			"font_cake_27.ttf", "font_cake_28.TTF", "font_cake_29.TTF",
			"font_cake_30.ttf", "font_cake_31.ttf", "font_cake_32.ttf",
			"font_cake_33.ttf", "font_cake_34.ttf", "font_cake_35.ttf",
			"ACaslonPro-Bold.otf", "AdineKirnberg.ttf", "AdobeHebrew-Regular.otf",
			"adrip1.ttf", "AGaramondPro-Regular.otf", "alsscrp.ttf",
			"AMAZI.TTF", "Arista2.0Alternatelight.ttf", "CALISTB.TTF",
			"CharlemagneStd-Bold.otf", "comicz.ttf", "cup_double_4.ttf",
			"DancingScript-Bold.ttf", "daniel.ttf", "font_cake_20.ttf",
			"font_cake_21.TTF", "font_cake_22.ttf", "font_cake_23.ttf",
			"font_cake_24.otf", "font_cake_25.TTF", "font_cake_26.ttf",
			"font_cake_27.ttf", "font_cake_28.TTF", "font_cake_29.TTF",
			"font_cake_30.ttf", "font_cake_31.ttf", "font_cake_32.ttf",
			"font_cake_33.ttf", "font_cake_34.ttf", "font_cake_35.ttf" };

	/**
	 * Ten colours repeat in a cycle of ten, so entry k uses the colour at k mod 10; index 7 gets
	 * #0D47A1. The editor's paint colour must equal Color.parseColor of the entry, as EditorTest
	 * checks.
	 */
	public static final String[] colorSingle = {
			"#B71C1C", "#1A237E", "#004D40", "#4A148C", "#3E2723", "#000000",
			"#880E4F", "#0D47A1", "#1B5E20", "#BF360C", "#B71C1C", "#1A237E",
			"#004D40", "#4A148C", "#3E2723", "#000000", "#880E4F", "#0D47A1",
			"#1B5E20", "#BF360C", "#B71C1C", "#1A237E", "#004D40", "#4A148C",
			"#3E2723", "#000000", "#880E4F", "#0D47A1", "#1B5E20", "#BF360C",
			"#B71C1C", "#1A237E", "#004D40", "#4A148C", "#3E2723", "#000000",
			"#880E4F", "#0D47A1", "#1B5E20", "#BF360C", "#B71C1C", "#1A237E",
			"#004D40", "#4A148C", "#3E2723", "#000000", "#880E4F", "#0D47A1",
			"#1B5E20", "#BF360C", "#B71C1C", "#1A237E", "#004D40", "#4A148C",
			"#3E2723", "#000000", "#880E4F", "#0D47A1", "#1B5E20", "#BF360C" };

	/**
	 * Drawable ids of the double overlays: indexes 0 to 5 are thumb_my1 to thumb_my6 and 6 to 35
	 * are thumbnail_double_1 to _30, so the last index, 35, is thumbnail_double_30.
	 */
	public static final int[] bitmapIdDouble = {
			R.drawable.thumb_my1, R.drawable.thumb_my2, R.drawable.thumb_my3,
			R.drawable.thumb_my4, R.drawable.thumb_my5, R.drawable.thumb_my6,
			R.drawable.thumbnail_double_1, R.drawable.thumbnail_double_2, R.drawable.thumbnail_double_3,
			R.drawable.thumbnail_double_4, R.drawable.thumbnail_double_5, R.drawable.thumbnail_double_6,
			R.drawable.thumbnail_double_7, R.drawable.thumbnail_double_8, R.drawable.thumbnail_double_9,
			R.drawable.thumbnail_double_10, R.drawable.thumbnail_double_11, R.drawable.thumbnail_double_12,
			R.drawable.thumbnail_double_13, R.drawable.thumbnail_double_14, R.drawable.thumbnail_double_15,
			R.drawable.thumbnail_double_16, R.drawable.thumbnail_double_17, R.drawable.thumbnail_double_18,
			R.drawable.thumbnail_double_19, R.drawable.thumbnail_double_20, R.drawable.thumbnail_double_21,
			R.drawable.thumbnail_double_22, R.drawable.thumbnail_double_23, R.drawable.thumbnail_double_24,
			R.drawable.thumbnail_double_25, R.drawable.thumbnail_double_26, R.drawable.thumbnail_double_27,
			R.drawable.thumbnail_double_28, R.drawable.thumbnail_double_29, R.drawable.thumbnail_double_30 };

	/**
	 * Where the first name of a double picture goes: x is always 0.5 and y cycles 0.3, 0.15, 0.4
	 * every three entries, keeping the first name in the upper half.
	 */
	public static final float[][] positionDouble1 = {
			{ 0.5f, 0.3f }, { 0.5f, 0.15f }, { 0.5f, 0.4f }, { 0.5f, 0.3f }, { 0.5f, 0.15f },
			{ 0.5f, 0.4f }, { 0.5f, 0.3f }, { 0.5f, 0.15f }, { 0.5f, 0.4f }, { 0.5f, 0.3f },
			{ 0.5f, 0.15f }, { 0.5f, 0.4f }, { 0.5f, 0.3f }, { 0.5f, 0.15f }, { 0.5f, 0.4f },
			{ 0.5f, 0.3f }, { 0.5f, 0.15f }, { 0.5f, 0.4f }, { 0.5f, 0.3f }, { 0.5f, 0.15f },
			{ 0.5f, 0.4f }, { 0.5f, 0.3f }, { 0.5f, 0.15f }, { 0.5f, 0.4f }, { 0.5f, 0.3f },
			{ 0.5f, 0.15f }, { 0.5f, 0.4f }, { 0.5f, 0.3f }, { 0.5f, 0.15f }, { 0.5f, 0.4f },
			{ 0.5f, 0.3f }, { 0.5f, 0.15f }, { 0.5f, 0.4f }, { 0.5f, 0.3f }, { 0.5f, 0.15f },
			{ 0.5f, 0.4f } };

	/**
	 * Where the second name goes, y cycling 0.7, 0.85, 0.6 in step with positionDouble1, so the
	 * two y values at any index add up to 1 and the names mirror each other about the middle.
	 * Index 35 gives 35 mod 3 = 2: y is 0.4 for the first name and 0.6 for the second, so on a
	 * 1000-pixel-high view the baselines fall at 400 and 600.
	 */
	public static final float[][] positionDouble2 = {
			{ 0.5f, 0.7f }, { 0.5f, 0.85f }, { 0.5f, 0.6f }, { 0.5f, 0.7f }, { 0.5f, 0.85f },
			{ 0.5f, 0.6f }, { 0.5f, 0.7f }, { 0.5f, 0.85f }, { 0.5f, 0.6f }, { 0.5f, 0.7f },
			{ 0.5f, 0.85f }, { 0.5f, 0.6f }, { 0.5f, 0.7f }, { 0.5f, 0.85f }, { 0.5f, 0.6f },
			{ 0.5f, 0.7f }, { 0.5f, 0.85f }, { 0.5f, 0.6f }, { 0.5f, 0.7f }, { 0.5f, 0.85f },
			{ 0.5f, 0.6f }, { 0.5f, 0.7f }, { 0.5f, 0.85f }, { 0.5f, 0.6f }, { 0.5f, 0.7f },
			{ 0.5f, 0.85f }, { 0.5f, 0.6f }, { 0.5f, 0.7f }, { 0.5f, 0.85f }, { 0.5f, 0.6f },
			{ 0.5f, 0.7f }, { 0.5f, 0.85f }, { 0.5f, 0.6f }, { 0.5f, 0.7f }, { 0.5f, 0.85f },
			{ 0.5f, 0.6f } };

	/**
	 * Entry i is fontSingle's entry (7 × i) mod 30; as 7 and 30 share no factor, the first 30
	 * entries hold each distinct font once, and entries 30 to 35 repeat the first six. Index 35
	 * gives 245 mod 30 = 5, alsscrp.ttf, used for both names since DoubleName sets one font on
	 * both paints.
	 */
	public static final String[] fontDouble = {
			"ACaslonPro-Bold.otf", "Arista2.0Alternatelight.ttf", "font_cake_20.ttf",
			"font_cake_27.ttf", "font_cake_34.ttf", "alsscrp.ttf",
			"DancingScript-Bold.ttf", "font_cake_25.TTF", "font_cake_32.ttf",
			"adrip1.ttf", "comicz.ttf", "font_cake_23.ttf",
			"font_cake_30.ttf", "AdineKirnberg.ttf", "CALISTB.TTF",
			"font_cake_21.TTF", "font_cake_28.TTF", "font_cake_35.ttf",
			"AMAZI.TTF", "daniel.ttf", "font_cake_26.ttf",
			"font_cake_33.ttf", "AGaramondPro-Regular.otf", "cup_double_4.ttf",
			"font_cake_24.otf", "font_cake_31.ttf", "AdobeHebrew-Regular.otf",
			"CharlemagneStd-Bold.otf", "font_cake_22.ttf", "font_cake_29.TTF",
			"ACaslonPro-Bold.otf", "Arista2.0Alternatelight.ttf", "font_cake_20.ttf",
			"font_cake_27.ttf", "font_cake_34.ttf", "alsscrp.ttf" };

	/**
	 * The same ten colours as colorSingle with the cycle started three places later, so entry k
	 * equals colorSingle[k + 3]; index 35 gives colorSingle[38], #1B5E20, which DoubleName applies
	 * to both names.
	 */
	public static final String[] colorDouble = {
			"#4A148C", "#3E2723", "#000000", "#880E4F", "#0D47A1", "#1B5E20",
			"#BF360C", "#B71C1C", "#1A237E", "#004D40", "#4A148C", "#3E2723",
			"#000000", "#880E4F", "#0D47A1", "#1B5E20", "#BF360C", "#B71C1C",
			"#1A237E", "#004D40", "#4A148C", "#3E2723", "#000000", "#880E4F",
			"#0D47A1", "#1B5E20", "#BF360C", "#B71C1C", "#1A237E", "#004D40",
			"#4A148C", "#3E2723", "#000000", "#880E4F", "#0D47A1", "#1B5E20" };
}
