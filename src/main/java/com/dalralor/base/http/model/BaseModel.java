/*
 * Abstract Parcelable base for models; its writeToParcel writes nothing, so a subclass that does
 * not override it writes no fields.
 */
package com.dalralor.base.http.model;

import android.os.Parcelable;
import android.os.Parcel;

/**
 * 描述：模型类的基类。
 */
public abstract class BaseModel implements Parcelable {

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
