/*
 * Response base model holding a success flag and a message. It is flattened into a Parcel, and
 * CREATOR rebuilds it through the private Parcel constructor.
 */
package com.dalralor.base.http.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 描述：返回值的基类。
 */
public class BaseInfo extends BaseModel {

    public boolean success;
    public String msg;

    private BaseInfo(Parcel in) {
        // Reads back the byte written for success; any nonzero value, here 1, means true.
        success = in.readByte() != 0;
        msg = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (success ? 1 : 0));
        dest.writeString(msg);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<BaseInfo> CREATOR = new Creator<BaseInfo>() {
        @Override
        public BaseInfo createFromParcel(Parcel source) {
            return new BaseInfo(source);
        }

        @Override
        public BaseInfo[] newArray(int size) {
            return new BaseInfo[size];
        }
    };
}
