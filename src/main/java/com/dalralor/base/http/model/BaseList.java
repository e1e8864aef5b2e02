/*
 * Wraps a list of Parcelable items that is written to a Parcel after the parent's fields; this
 * class declares no CREATOR of its own.
 */
package com.dalralor.base.http.model;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 描述：列表数据的模型类。
 */
@SuppressLint("ParcelCreator")
public class BaseList<T extends Parcelable> extends BaseModel {

    private List<T> datas;

    @Override
    public String toString() {
        return "BaseList{" + "datas=" + datas + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeTypedList writes the item count, or -1 for a null list, and then each item.
        dest.writeTypedList(datas);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
