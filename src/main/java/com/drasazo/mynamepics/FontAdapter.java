/*
 * Adapter that previews a fixed set of font assets. Each row shows the text "My Name Pics" in the
 * typeface loaded from the asset file at that position, reusing recycled rows through a tag-stored
 * holder.
 */
package com.drasazo.mynamepics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class FontAdapter extends BaseAdapter {
    /**
     * Asset file names. The index in this array is the item position and id the adapter reports.
     */
    private final String[] fonts =
            {"ACaslonPro-Bold.otf",
                    "AdineKirnberg.ttf",
                    "AdobeHebrew-Regular.otf",
                    "adrip1.ttf",
                    "AGaramondPro-Regular.otf",
                    "alsscrp.ttf",
                    "AMAZI.TTF",
                    "Arista2.0Alternatelight.ttf",
                    "CALISTB.TTF",
                    "CharlemagneStd-Bold.otf",
                    "comicz.ttf",
                    "cup_double_4.ttf",
                    "DancingScript-Bold.ttf",
                    "daniel.ttf",
                    "font_cake_20.ttf",
                    "font_cake_21.TTF",
                    "font_cake_22.ttf",
                    "font_cake_23.ttf",
                    "font_cake_24.otf",
                    "font_cake_25.TTF",
                    "font_cake_26.ttf",
                    "font_cake_27.ttf",
                    "font_cake_28.TTF",
                    "font_cake_29.TTF",
                    "font_cake_30.ttf",
                    "font_cake_31.ttf",
                    "font_cake_32.ttf",
                    "font_cake_33.ttf",
                    "font_cake_34.ttf",
                    "font_cake_35.ttf" };

    private LayoutInflater mInflater;
    private Context context;

    public FontAdapter(Context con) {
        context = con;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return fonts.length;
    }

    @Override
    public Object getItem(int position) {

        // Returns the position itself, not the font name, so callers map positions back to this
        // array.
        return position;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        // A fresh row is inflated only when no recycled view is given, and its holder is stored as
        // the tag for later reuse.
        if (convertView == null) {

            convertView = mInflater.inflate(R.layout.list_item_icon_text, null);
            holder = new ViewHolder();
            holder.text = (TextView) convertView.findViewById(R.id.fontTextType);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The typeface is loaded from assets again on every bind, including for recycled rows.
        holder.text.setTypeface(Typeface.createFromAsset(context.getAssets(),
                fonts[position]));
        holder.text.setText("My Name Pics");

        return convertView;
    }

}
