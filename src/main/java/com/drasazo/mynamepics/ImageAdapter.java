/*
 * Adapter for a grid of drawable thumbnails, showing one of two fixed image sets. The
 * constructor's flag picks the set, and both the count and each bound image read from that same
 * array. Rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.drasazo.mynamepics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class ImageAdapter extends BaseAdapter {
	private Context myContext;

	/**
	 * Thumbnails shown when isCake is true. The array index is the grid position.
	 */
	private int[] cake = {R.drawable.thumbnail_cake_17, R.drawable.thumbnail_cake_18, R.drawable.thumbnail_cake_19, R.drawable.thumbnail_cake_20,
			R.drawable.thumbnail_cake_21, R.drawable.thumbnail_cake_22,R.drawable.thumb_cake_20, R.drawable.thumb_cake_21, R.drawable.thumb_cake_22,
			R.drawable.thumb_cake_23,R.drawable.thumb_cake_24,R.drawable.thumb_cake_25,R.drawable.thumb_cake_26,R.drawable.thumb_cake_27,
			R.drawable.thumb_cake_28,R.drawable.thumb_cake_29,R.drawable.thumb_cake_30,R.drawable.thumb_cake_31,R.drawable.thumb_cake_32,
			R.drawable.thumb_cake_33,R.drawable.thumb_cake_34,R.drawable.thumb_cake_35,
			R.drawable.thumbnail_single_1,R.drawable.thumbnail_single_2,R.drawable.thumbnail_single_3,
			R.drawable.thumbnail_single_4,R.drawable.thumbnail_single_5,R.drawable.thumbnail_single_6,R.drawable.thumbnail_single_7,R.drawable.thumbnail_single_8,
			R.drawable.thumbnail_single_9,R.drawable.thumbnail_single_10,R.drawable.thumbnail_single_11,R.drawable.thumbnail_single_12,R.drawable.thumbnail_single_13,
			R.drawable.thumbnail_single_14,R.drawable.thumbnail_single_15,R.drawable.thumbnail_single_16,R.drawable.thumbnail_single_17,R.drawable.thumbnail_single_18,
			R.drawable.thumbnail_single_19,R.drawable.thumbnail_single_20,R.drawable.thumbnail_single_21,R.drawable.thumbnail_single_22,R.drawable.thumbnail_single_23,
			R.drawable.thumbnail_single_24,R.drawable.thumbnail_single_25,R.drawable.thumbnail_single_26,
			R.drawable.thumbnail_single_27,R.drawable.thumbnail_single_28,R.drawable.thumbnail_single_29,R.drawable.thumbnail_single_30,R.drawable.thumbnail_single_31,
			R.drawable.thumbnail_single_32,R.drawable.thumbnail_single_33,R.drawable.thumbnail_single_34,R.drawable.thumbnail_single_35,R.drawable.thumbnail_single_36,
			R.drawable.thumbnail_single_37,
			R.drawable.thumbnail_single_38};
	//double
	private int[] bitmapDouble = {R.drawable.thumb_my1,R.drawable.thumb_my2,R.drawable.thumb_my3,R.drawable.thumb_my4,R.drawable.thumb_my5,R.drawable.thumb_my6,
			R.drawable.thumbnail_double_1,R.drawable.thumbnail_double_2,R.drawable.thumbnail_double_3,R.drawable.thumbnail_double_4
			,R.drawable.thumbnail_double_5,R.drawable.thumbnail_double_6,R.drawable.thumbnail_double_7,R.drawable.thumbnail_double_8,
			R.drawable.thumbnail_double_9,R.drawable.thumbnail_double_10,R.drawable.thumbnail_double_11,R.drawable.thumbnail_double_12,
			R.drawable.thumbnail_double_13,R.drawable.thumbnail_double_14,R.drawable.thumbnail_double_15,R.drawable.thumbnail_double_16,
			R.drawable.thumbnail_double_17,R.drawable.thumbnail_double_18,R.drawable.thumbnail_double_19,R.drawable.thumbnail_double_20,
			R.drawable.thumbnail_double_21,R.drawable.thumbnail_double_22,R.drawable.thumbnail_double_23,R.drawable.thumbnail_double_24,
			R.drawable.thumbnail_double_25, R.drawable.thumbnail_double_26,R.drawable.thumbnail_double_27,
			R.drawable.thumbnail_double_28,R.drawable.thumbnail_double_29,R.drawable.thumbnail_double_30};

	private LayoutInflater mInflater;
	/**
	 * Boxed Boolean; getCount and getView unbox it, so the constructor must not be given null.
	 */
	private Boolean isCake=true;

	public ImageAdapter(Context c, Boolean isCake) {
		myContext = c;
		this.isCake =isCake;
		mInflater = LayoutInflater.from(myContext);

	}

	@Override
	public int getCount() {
		// Counts from the array that getView reads, so every position passed to getView stays
		// within range.
		return  isCake ? cake.length : bitmapDouble.length;

	}

	@Override
	public Object getItem(int position) {

		// Returns the position, not the drawable id, so callers look up the image through the
		// arrays above.
		return position;
	}

	@Override
	public long getItemId(int id) {

		return id;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		// A fresh cell is inflated only when no recycled view is given; otherwise the holder
		// stored in its tag is reused.
		if (convertView == null) {

			convertView = mInflater.inflate(R.layout.customgrid, null);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.imageView1);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The same flag as getCount selects the array.
		if(isCake)
		{
			holder.img.setImageResource(cake[position]);
		}
		else{
			holder.img.setImageResource(bitmapDouble[position]);
		}



		return convertView;

	}

	/**
	 * Caches the cell's ImageView so recycled cells skip the findViewById lookup.
	 */
	public class ViewHolder {
		ImageView img;

	}

}
