package com.dalralor.base.project.statuslayout;

import android.view.View;

/** Taps on the status views of a {@link StatusLayoutManager}. */
public interface OnStatusChildClickListener {

    void onEmptyChildClick(View view);

    void onErrorChildClick(View view);

    void onCustomerChildClick(View view);
}
