package com.drasazo.mynamepics;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;

/**
 * Overlay picker. The IsCake extra chooses the single (cake) or the double thumbnails; a tap
 * returns the picked position to the editor through CakeImageListner.
 */
public class ImageGridActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_grid);

		Boolean isCake = getIntent().getBooleanExtra("IsCake", true);
		GridView gridView = (GridView) findViewById(R.id.gridView);
		gridView.setAdapter(new ImageAdapter(this, isCake));
		gridView.setOnItemClickListener(new CakeImageListner(this, isCake));
	}
}
