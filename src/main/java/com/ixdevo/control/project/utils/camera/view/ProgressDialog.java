/*
 * A loading indicator made of a spinner and a white text label, laid out in a centred row.
 * setStart sets the message and shows the view. setStop hides it with GONE, so it also gives up
 * its layout space.
 */
package com.ixdevo.control.project.utils.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Loading indicator over the play window: a spinner and a text line.
 */
public class ProgressDialog extends LinearLayout {
    private final TextView text;

    public ProgressDialog(Context context) {
        this(context, null);
    }

    public ProgressDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        addView(new ProgressBar(context));
        text = new TextView(context);
        // Opaque white, as an ARGB value.
        text.setTextColor(0xFFFFFFFF);
        addView(text);
    }

    public void setStart(String msg) {
        text.setText(msg);
        setVisibility(VISIBLE);
    }

    public void setStop() {
        setVisibility(GONE);
    }
}
