/*
 * Title bar view that inflates its own layout and reads the title, a show-back flag and the right
 * text from its attributes. Taps on the back and right buttons go to one listener, with an action
 * code telling them apart. The extra argument is always null here.
 */
package com.dalralor.base.project.titlebar.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevo.control.project.R;

/** A title bar: optional back button (left), title (centre), optional right button. */
public class CommonTitleBar extends RelativeLayout {

    /**
     * Action codes passed to OnTitleBarListener.onClicked to tell which button was tapped.
     */
    public static final int ACTION_LEFT_BUTTON = 2;
    public static final int ACTION_RIGHT_BUTTON = 4;

    public interface OnTitleBarListener {
        void onClicked(View v, int action, String extra);
    }

    /**
     * Read when a button is tapped, so it can be set or replaced at any time; taps before
     * setListener do nothing.
     */
    private OnTitleBarListener listener;

    public CommonTitleBar(Context context) {
        this(context, null);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.ctb_layout, this, true);
        // A background given in XML wins; the default colour applies only when the view has none.
        if (getBackground() == null) setBackgroundResource(R.color.ctb_bg);
        TextView back = findViewById(R.id.ctb_back);
        TextView right = findViewById(R.id.ctb_right);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonTitleBar);
        ((TextView) findViewById(R.id.ctb_title)).setText(a.getString(R.styleable.CommonTitleBar_ctb_titleText));
        // The back button is hidden unless ctb_showBack is true.
        back.setVisibility(a.getBoolean(R.styleable.CommonTitleBar_ctb_showBack, false) ? VISIBLE : GONE);
        String rightText = a.getString(R.styleable.CommonTitleBar_ctb_rightText);
        right.setText(rightText);
        // The right button appears only when a non-empty ctb_rightText is given.
        right.setVisibility(TextUtils.isEmpty(rightText) ? GONE : VISIBLE);
        a.recycle();
        back.setOnClickListener(v -> { if (listener != null) listener.onClicked(v, ACTION_LEFT_BUTTON, null); });
        right.setOnClickListener(v -> { if (listener != null) listener.onClicked(v, ACTION_RIGHT_BUTTON, null); });
    }

    public void setListener(OnTitleBarListener listener) {
        this.listener = listener;
    }
}
