/*
 * Keeps one content view and, on demand, swaps a loading, empty or error view into its place in
 * the same parent. Each status view is inflated on first use and cached. Because of that, the
 * texts, image and click listener from the Builder are applied only once. show() captures the
 * content's parent and LayoutParams on its first call. After that it replaces whichever view is
 * current at the same index. The content view must therefore already be attached to a parent
 * before any show method runs.
 */
package com.dalralor.base.project.statuslayout;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.ixdevo.control.project.R;

/**
 * Swaps a content view with a loading, empty or error view in the content's parent, at the content's
 * index and with its LayoutParams.
 */
public class StatusLayoutManager {

    private final View content;
    private final OnStatusChildClickListener listener;
    private final String emptyText, errorText;
    private final int emptyImg;
    /**
     * parent and params stay null until the first show call, which fills them from the content
     * view.
     */
    private ViewGroup parent;
    private ViewGroup.LayoutParams params;
    /**
     * current is the view now standing in the content's slot; the three status views are created
     * lazily and reused.
     */
    private View current, loadingView, emptyView, errorView;

    private StatusLayoutManager(Builder b) {
        content = b.content;
        listener = b.listener;
        emptyText = b.emptyText;
        errorText = b.errorText;
        emptyImg = b.emptyImg;
    }

    public void showLoadingLayout() {
        // Inflated only once; later calls just swap the cached view back in.
        if (loadingView == null) loadingView = inflate(R.layout.status_loading);
        show(loadingView);
    }

    public void showEmptyLayout() {
        if (emptyView == null) {
            emptyView = inflate(R.layout.status_empty);
            // 0 means no image was set in the Builder, so the image view keeps the layout's own
            // source and visibility.
            if (emptyImg != 0) {
                ImageView img = emptyView.findViewById(R.id.status_empty_img);
                img.setImageResource(emptyImg);
                img.setVisibility(View.VISIBLE);
            }
            // A null text leaves the layout's own text; an empty string hides the text view
            // through setText.
            if (emptyText != null) setText(emptyView.findViewById(R.id.status_empty_text), emptyText);
            // The whole status view is clickable, and the view itself is passed to the listener.
            if (listener != null) emptyView.setOnClickListener(listener::onEmptyChildClick);
        }
        show(emptyView);
    }

    public void showErrorLayout() {
        if (errorView == null) {
            errorView = inflate(R.layout.status_error);
            // Same rules as the empty view: a null text keeps the layout text, and an empty one
            // hides it.
            if (errorText != null) setText(errorView.findViewById(R.id.status_error_text), errorText);
            if (listener != null) errorView.setOnClickListener(listener::onErrorChildClick);
        }
        show(errorView);
    }

    public void showSuccessLayout() {
        show(content);
    }

    private View inflate(int layout) {
        // Inflated without a root, so no parent params are applied here; show supplies the
        // content's LayoutParams instead.
        return LayoutInflater.from(content.getContext()).inflate(layout, null);
    }

    private static void setText(TextView tv, String text) {
        tv.setText(text);
        // Null or empty text hides the view instead of leaving a blank gap.
        tv.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    // Puts v where the content (or the status view shown last) stands.
    private void show(View v) {
        // This first-call capture reads the content while it is still in its parent, before any
        // swap removes it.
        if (parent == null) {
            parent = (ViewGroup) content.getParent();
            params = content.getLayoutParams();
            current = content;
        }
        // Showing the view that is already in place does nothing, which avoids removing and
        // re-adding it.
        if (v == current) return;
        // The index of the current view is used, so sibling order is kept; for example, a content
        // view at index 2 is replaced by a status view at index 2.
        int index = parent.indexOfChild(current);
        parent.removeViewAt(index);
        // The same LayoutParams object saved from the content is reused for every view swapped in,
        // including the content itself.
        parent.addView(v, index, params);
        current = v;
    }

    /**
     * Collects options. Only the content view is required; unset texts stay null and the image
     * stays 0, which keep the layout defaults.
     */
    public static class Builder {
        private final View content;
        private OnStatusChildClickListener listener;
        private String emptyText, errorText;
        private int emptyImg;

        public Builder(View contentLayout) {
            content = contentLayout;
        }

        public Builder setOnStatusChildClickListener(OnStatusChildClickListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setDefaultEmptyText(String text) {
            emptyText = text;
            return this;
        }

        public Builder setDefaultEmptyText(@StringRes int text) {
            // The string resource is resolved now, using the content view's context, and stored as
            // plain text.
            return setDefaultEmptyText(content.getContext().getString(text));
        }

        public Builder setDefaultErrorText(@StringRes int text) {
            // Resolved to text at build time, like the empty text; there is no String overload for
            // the error text.
            errorText = content.getContext().getString(text);
            return this;
        }

        public Builder setDefaultEmptyImg(@DrawableRes int img) {
            emptyImg = img;
            return this;
        }

        public StatusLayoutManager build() {
            return new StatusLayoutManager(this);
        }
    }
}
