/*
 * Handles a tap in the image grid by sending the tapped position back to the calling activity and
 * closing the grid.
 */
package com.drasazo.mynamepics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

public class CakeImageListner implements AdapterView.OnItemClickListener {
	private Context myContext;
	private Boolean isCake = true;

	public CakeImageListner(Context context, Boolean isCake) {
		myContext = context;
		this.isCake = isCake;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
		Intent data = new Intent();
		// The caller reads the position under the key for this mode; DoubleItemActivity reads
		// BANNER_DoubleItem.
		if (isCake)
			data.putExtra("BANNER_ID", pos);
		else
			data.putExtra("BANNER_DoubleItem", pos);

		((ImageGridActivity) myContext).setResult(Activity.RESULT_OK, data);
		((ImageGridActivity) myContext).finish();

	}

}
