// Stand-in for the Kongzue dialog library (not served by any registry): a share chooser written
// onto android.app.AlertDialog, one row per item (icon and text).
package com.kongzue.dialog.v3;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.DialogSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds an AlertDialog whose adapter draws each item's drawable, sized 32 dp, beside its text,
 * and passes the tapped index and item to the listener set beforehand.
 */
public class ShareDialog extends BaseDialog {
    private final AppCompatActivity activity;
    private List<Item> items = new ArrayList<>();
    private OnItemClickListener listener;

    private ShareDialog(AppCompatActivity activity) {
        this.activity = activity;
    }

    public static ShareDialog build(AppCompatActivity activity) {
        return new ShareDialog(activity);
    }

    /** Every style shows the plain dialog. */
    public ShareDialog setStyle(DialogSettings.STYLE style) {
        return this;
    }

    public ShareDialog setItems(List<Item> items) {
        this.items = items;
        return this;
    }

    public ShareDialog setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareDialog show() {
        List<CharSequence> texts = new ArrayList<>();
        for (Item item : items) {
            texts.add(item.text);
        }
        int size = (int) (32 * activity.getResources().getDisplayMetrics().density);
        // The adapter holds the texts (Robolectric reads them as CharSequence); the icon is added per row.
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(activity,
                android.R.layout.select_dialog_item, android.R.id.text1, texts) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = (TextView) super.getView(position, convertView, parent);
                Drawable icon = ContextCompat.getDrawable(activity, items.get(position).icon);
                if (icon != null) {
                    icon.setBounds(0, 0, size, size);
                }
                tv.setCompoundDrawablesRelative(icon, null, null, null);
                tv.setCompoundDrawablePadding(size / 2);
                return tv;
            }
        };
        new AlertDialog.Builder(activity).setAdapter(adapter, (d, which) -> {
            if (listener != null) {
                listener.onClick(this, which, items.get(which));
            }
        }).show();
        return this;
    }

    public static class Item {
        public final int icon;
        public final String text;

        public Item(Context context, @DrawableRes int icon, String text) {
            this.icon = icon;
            this.text = text;
        }
    }

    public interface OnItemClickListener {
        boolean onClick(ShareDialog shareDialog, int index, Item item);
    }
}
