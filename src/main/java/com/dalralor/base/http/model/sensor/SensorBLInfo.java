/*
 * Response wrapper pairing a success flag and message with one SensorBL reading, parcelled in the
 * order flag, message, reading.
 */
package com.dalralor.base.http.model.sensor;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 传感器数据
 */

public class SensorBLInfo implements Parcelable {

    public boolean success;
    public String msg;
    public SensorBL data;

    protected SensorBLInfo(Parcel in) {
        success = in.readByte() != 0;
        msg = in.readString();
        // The SensorBL class loader lets the nested object be found by the class name that
        // writeParcelable stored; a null reading written out comes back as null.
        data = in.readParcelable(SensorBL.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (success ? 1 : 0));
        dest.writeString(msg);
        dest.writeParcelable(data, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SensorBLInfo> CREATOR = new Creator<SensorBLInfo>() {
        @Override
        public SensorBLInfo createFromParcel(Parcel in) {
            return new SensorBLInfo(in);
        }

        @Override
        public SensorBLInfo[] newArray(int size) {
            return new SensorBLInfo[size];
        }
    };
}
