/*
 * Sensor reading set of three temperatures, three pressures and three electric valve openings, all
 * kept as strings and passed as a Parcelable. writeToParcel and the Parcel constructor handle the
 * nine values in the same grouped order: temperatures, then pressures, then valves. CREATOR ties
 * the two together.
 */
package com.dalralor.base.http.model.sensor;

import android.os.Parcel;
import android.os.Parcelable;

public class SensorBL implements Parcelable {

    /**
     * temperature1 : 阀温度1
     * temperature2 : 出水温度
     * temperature3 : 进水温度
     * pressure1 : 阀压力
     * pressure2 : 出水压力
     * pressure3 : 进水压力
     * electricValves1 : 阀电动开度1
     * electricValves2 : 阀电动开度2
     * electricValves3 : 阀电动开度3
     */

    public String temperature1;
    public String temperature2;
    public String temperature3;
    public String pressure1;
    public String pressure2;
    public String pressure3;
    public String electricValves1;
    public String electricValves2;
    public String electricValves3;

    /**
     * This is the only construction path shown. The nine reads must mirror writeToParcel one for
     * one, since swapping pressure1 and pressure2 here would silently exchange valve pressure and
     * outlet pressure.
     */
    protected SensorBL(Parcel in) {
        temperature1 = in.readString();
        temperature2 = in.readString();
        temperature3 = in.readString();
        pressure1 = in.readString();
        pressure2 = in.readString();
        pressure3 = in.readString();
        electricValves1 = in.readString();
        electricValves2 = in.readString();
        electricValves3 = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(temperature1);
        dest.writeString(temperature2);
        dest.writeString(temperature3);
        dest.writeString(pressure1);
        dest.writeString(pressure2);
        dest.writeString(pressure3);
        dest.writeString(electricValves1);
        dest.writeString(electricValves2);
        dest.writeString(electricValves3);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used when a SensorBL is read as a nested parcelable, as SensorBLInfo does.
     */
    public static final Creator<SensorBL> CREATOR = new Creator<SensorBL>() {
        @Override
        public SensorBL createFromParcel(Parcel in) {
            return new SensorBL(in);
        }

        @Override
        public SensorBL[] newArray(int size) {
            return new SensorBL[size];
        }
    };
}
