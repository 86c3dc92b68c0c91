package com.drasazo.mynamepics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Grid adapter of the exit screen's catalog. Each item inflates the given layout, a TextView, and
 * shows the app's name.
 */
public class AppAdapter extends ArrayAdapter<AppInfo> {
	private final int resource;

	public AppAdapter(Context context, int resource, ArrayList<AppInfo> apps) {
		super(context, resource, apps);
		this.resource = resource;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(resource,
					parent, false);
		}
		((TextView) convertView).setText(getItem(position).getName());
		return convertView;
	}
}
