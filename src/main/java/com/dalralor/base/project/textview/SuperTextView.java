/*
 * Compound row view that inflates its own child layout into itself and caches the seven child
 * views. The constructor reads the icon and six texts from the stv_* attributes. Every text setter
 * goes through show(), which sets the text and hides the view when the text is null or empty.
 * Setters return this so calls can be chained. The icon keeps its layout state unless an attribute
 * drawable is given or getLeftIconIV is called.
 */
package com.dalralor.base.project.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.ixdevo.control.project.R;

/**
 * A settings-style row: icon and label(s) on the left, two stacked centred texts, a text on the right.
 * Texts come from the stv_* attributes; empty texts are hidden.
 */
public class SuperTextView extends RelativeLayout {

    /**
     * Click callback that receives the whole row rather than the tapped child view.
     */
    public interface OnSuperTextViewClickListener {
        void onClickListener(SuperTextView superTextView);
    }

    private final ImageView leftIcon;
    private final TextView leftText, leftTopText, leftBottomText, centerTopText, centerBottomText, rightText;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true adds the inflated children directly under this RelativeLayout, so the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.stv_layout, this, true);
        leftIcon = findViewById(R.id.stv_left_icon);
        leftText = findViewById(R.id.stv_left_text);
        leftTopText = findViewById(R.id.stv_left_top_text);
        leftBottomText = findViewById(R.id.stv_left_bottom_text);
        centerTopText = findViewById(R.id.stv_center_top_text);
        centerBottomText = findViewById(R.id.stv_center_bottom_text);
        rightText = findViewById(R.id.stv_right_text);
        // attrs is null when the one-argument constructor is used; every attribute then reads as
        // absent, so all texts are hidden.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SuperTextView);
        Drawable icon = a.getDrawable(R.styleable.SuperTextView_stv_leftIcon);
        // Visibility is only ever turned on here, never off, so without a drawable the icon keeps
        // its layout visibility.
        if (icon != null) {
            leftIcon.setImageDrawable(icon);
            leftIcon.setVisibility(VISIBLE);
        }
        show(leftText, a.getString(R.styleable.SuperTextView_stv_leftText));
        show(leftTopText, a.getString(R.styleable.SuperTextView_stv_leftTopText));
        show(leftBottomText, a.getString(R.styleable.SuperTextView_stv_leftBottomText));
        show(centerTopText, a.getString(R.styleable.SuperTextView_stv_centerTopText));
        show(centerBottomText, a.getString(R.styleable.SuperTextView_stv_centerBottomText));
        show(rightText, a.getString(R.styleable.SuperTextView_stv_rightText));
        // The TypedArray must be recycled once all values have been read.
        a.recycle();
    }

    private SuperTextView show(TextView tv, CharSequence text) {
        tv.setText(text);
        // Null and empty text both hide the view; for example, setRightString("") hides the right
        // text, and a later non-empty string shows it again.
        tv.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        return this;
    }

    public SuperTextView setOnSuperTextViewClickListener(OnSuperTextViewClickListener l) {
        // Replaces any earlier click listener on the row; the row itself is passed, so the caller
        // can tell rows apart.
        setOnClickListener(v -> l.onClickListener(this));
        return this;
    }

    public SuperTextView setCenterBottomString(String s) {
        return show(centerBottomText, s);
    }

    public SuperTextView setLeftTopString(String s) {
        return show(leftTopText, s);
    }

    public SuperTextView setLeftBottomString(String s) {
        return show(leftBottomText, s);
    }

    public SuperTextView setLeftTopTextIsBold(boolean bold) {
        // A null typeface with a style makes the view use the default font family in that style.
        leftTopText.setTypeface(null, bold ? Typeface.BOLD : Typeface.NORMAL);
        return this;
    }

    public SuperTextView setRightString(String s) {
        return show(rightText, s);
    }

    public SuperTextView setRightTextColor(@ColorRes int colorRes) {
        // The argument is a colour resource id, not a colour value; it is resolved against this
        // view's context.
        rightText.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        return this;
    }

    public SuperTextView setRightTextIsBold(boolean bold) {
        rightText.setTypeface(null, bold ? Typeface.BOLD : Typeface.NORMAL);
        return this;
    }

    /** Background (badge) behind the right text; null clears it. */
    public SuperTextView setDefaultBackground(Drawable drawable) {
        rightText.setBackground(drawable);
        return this;
    }

    /** The left icon view, shown so that the caller can load a picture into it. */
    public ImageView getLeftIconIV() {
        // Forces the icon visible even when no drawable attribute was set, so a picture loaded
        // later will show.
        leftIcon.setVisibility(VISIBLE);
        return leftIcon;
    }
}
