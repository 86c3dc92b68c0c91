/*
 * Supplies ViewPager pages, one centre-cropped ImageView per URL in the list, each filled when its
 * own background download finishes. The page object is the ImageView itself, which is why
 * isViewFromObject compares by identity and destroyItem can remove it directly from the container.
 */
package com.drasazo.mynamepics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Pages of the new-app promo: one ImageView per image URL, each loaded off the UI thread.
 */
public class SlidingImage_Adapter extends PagerAdapter {
	private final Context context;
	private final ArrayList<String> imageUrls;

	public SlidingImage_Adapter(Context context, ArrayList<String> imageUrls) {
		this.context = context;
		this.imageUrls = imageUrls;
	}

	@Override
	public int getCount() {
		return imageUrls.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		container.addView(imageView);
		// The page is added before its picture exists; the loader fills it later on the UI thread.
		new ImageLoader(imageView).execute(imageUrls.get(position));
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/** Downloads one image; a failed load leaves its page empty. */
	static class ImageLoader extends AsyncTask<String, Void, Bitmap> {
		private final ImageView imageView;

		ImageLoader(ImageView imageView) {
			this.imageView = imageView;
		}

		@Override
		protected Bitmap doInBackground(String... urls) {
			try {
				// download throws for any HTTP status other than 200, and that failure is caught
				// below too.
				byte[] image = SplashActivityNew.download(urls[0]);
				return BitmapFactory.decodeByteArray(image, 0, image.length);
			} catch (Exception e) {
				e.printStackTrace();
				// A null result still reaches onPostExecute, which clears the ImageView, so the
				// page stays blank.
				return null;
			}
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			imageView.setImageBitmap(bitmap);
		}
	}
}
