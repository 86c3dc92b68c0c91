package com.drasazo.mynamepics;

import android.widget.TextView;

/**
 * Caches a font row's TextView so that FontAdapter binds recycled rows without a view lookup.
 */
public class ViewHolder {
	TextView text;
}
