/*
 * Device record carrying identity, network, valve reading and state fields, passed between Android
 * components as a Parcelable. writeToParcel flattens the fields in one fixed sequence, and the
 * Parcel constructor, reached through CREATOR, reads them back in that same sequence, so both
 * lists must change together. Most values are kept as strings as received; heartbeatDate, num,
 * online and the two booleans use other types. toString renders the fields into one string.
 */
package com.dalralor.base.http.model.device;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DeviceInfo implements Parcelable {
    public String id;
    public boolean isNewRecord;
    public String remarks; // 备注
    public String createDate; // 创建时间
    public String updateDate; // 更新时间
    public String name; // 设备名称
    public String mfg; // 制造商
    public String model; // 型号
    public String firmwareVer; // 固件版本
    public String sn; // 设备SN（设备序列号）
    public String apMac; // 设备MAC（AP Mac） 唯一标识
    public String ssid; // 设备ssid
    public String pwd; // 设备密码
    public String rssi; // 设备信号强度
    public String ip; // 设备IP
    public String mac;
    public String opening; // 设备开度
    public String powerUp; // 阀值启动
    public String powerDown; // 阀值关闭
    public String switchCount; // 阀值设置
    // 监控设备参数
    public String deviceType;
    public String voltage; // 电压
    public String switches; // 开关开启状态 0: 关闭  1：打开
    public String devPower; // 当前电量

    public String groupId;
    public String title;
    public String key;
    public String api_key;
    public String device_id;
    public String register_code;
    public String tags; //标签
    public String lon; //经度
    public String lat;//纬度

    public String auth_info;
    public String version;

    public String manufacturer;//制造商ID
    public String sequence;//流水号

    /**
     * Stored as a long and parcelled with writeLong, unlike the string date fields above.
     */
    public long heartbeatDate;
    public List list; //设备监控内容
    public int num;
    public int online;
    public String poll_data;

    /**
     * Selection state that defaults to false for new instances and travels through the parcel as a
     * 0/1 byte, like isNewRecord.
     */
    public boolean is_checked = false; //是否被选中

    /**
     * The no-argument constructor leaves every field at its default: null references, zero numbers
     * and false flags.
     */
    public DeviceInfo() {
    }

    /**
     * Rebuilds a device from a parcel. Each read must match the type and position of the write in
     * writeToParcel, because a Parcel holds no field names. Reading one field out of place shifts
     * every later value; for example, swapping rssi and ip would put the IP string into rssi.
     */
    protected DeviceInfo(Parcel in) {
        id = in.readString();
        // Any nonzero byte is true; writeToParcel only ever writes 1 or 0.
        isNewRecord = in.readByte() != 0;
        remarks = in.readString();
        createDate = in.readString();
        updateDate = in.readString();
        name = in.readString();
        mfg = in.readString();
        model = in.readString();
        firmwareVer = in.readString();
        sn = in.readString();
        apMac = in.readString();
        ssid = in.readString();
        pwd = in.readString();
        rssi = in.readString();
        ip = in.readString();
        mac = in.readString();
        opening = in.readString();
        powerUp = in.readString();
        powerDown = in.readString();
        switchCount = in.readString();
        deviceType = in.readString();
        voltage = in.readString();
        switches = in.readString();
        devPower = in.readString();
        groupId = in.readString();
        title = in.readString();
        key = in.readString();
        api_key = in.readString();
        device_id = in.readString();
        register_code = in.readString();
        tags = in.readString();
        lon = in.readString();
        lat = in.readString();
        auth_info = in.readString();
        version = in.readString();
        manufacturer = in.readString();
        sequence = in.readString();
        // These three non-string reads sit at the same positions as writeLong and the two writeInt
        // calls; reading them as strings would misread everything after them.
        heartbeatDate = in.readLong();
        num = in.readInt();
        online = in.readInt();
        poll_data = in.readString();
        is_checked = in.readByte() != 0;
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes fields in exactly the order the Parcel constructor reads them; add any new field
        // at the same point in both methods.
        dest.writeString(id);
        // Booleans go out as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (isNewRecord ? 1 : 0));
        dest.writeString(remarks);
        dest.writeString(createDate);
        dest.writeString(updateDate);
        dest.writeString(name);
        dest.writeString(mfg);
        dest.writeString(model);
        dest.writeString(firmwareVer);
        dest.writeString(sn);
        dest.writeString(apMac);
        dest.writeString(ssid);
        dest.writeString(pwd);
        dest.writeString(rssi);
        dest.writeString(ip);
        dest.writeString(mac);
        dest.writeString(opening);
        dest.writeString(powerUp);
        dest.writeString(powerDown);
        dest.writeString(switchCount);
        dest.writeString(deviceType);
        dest.writeString(voltage);
        dest.writeString(switches);
        dest.writeString(devPower);
        dest.writeString(groupId);
        dest.writeString(title);
        dest.writeString(key);
        dest.writeString(api_key);
        dest.writeString(device_id);
        dest.writeString(register_code);
        dest.writeString(tags);
        dest.writeString(lon);
        dest.writeString(lat);
        dest.writeString(auth_info);
        dest.writeString(version);
        dest.writeString(manufacturer);
        dest.writeString(sequence);
        dest.writeLong(heartbeatDate);
        dest.writeInt(num);
        dest.writeInt(online);
        dest.writeString(poll_data);
        dest.writeByte((byte) (is_checked ? 1 : 0));
    }

    /**
     * Used by Parcel, Intent and Bundle readers to rebuild a single DeviceInfo or to allocate an
     * array of them; newArray returns an array of nulls of the given size.
     */
    public static final Creator<DeviceInfo> CREATOR = new Creator<DeviceInfo>() {
        @Override
        public DeviceInfo createFromParcel(Parcel in) {
            return new DeviceInfo(in);
        }

        @Override
        public DeviceInfo[] newArray(int size) {
            return new DeviceInfo[size];
        }
    };

    @Override
    public String toString() {
        // Concatenates every field in declaration order, with strings in single quotes and numbers
        // or booleans bare; a null field prints as the text null.
        return "DeviceInfo{" +
                "id='" + id + '\'' +
                ", isNewRecord=" + isNewRecord +
                ", remarks='" + remarks + '\'' +
                ", createDate='" + createDate + '\'' +
                ", updateDate='" + updateDate + '\'' +
                ", name='" + name + '\'' +
                ", mfg='" + mfg + '\'' +
                ", model='" + model + '\'' +
                ", firmwareVer='" + firmwareVer + '\'' +
                ", sn='" + sn + '\'' +
                ", apMac='" + apMac + '\'' +
                ", ssid='" + ssid + '\'' +
                ", pwd='" + pwd + '\'' +
                ", rssi='" + rssi + '\'' +
                ", ip='" + ip + '\'' +
                ", mac='" + mac + '\'' +
                ", opening='" + opening + '\'' +
                ", powerUp='" + powerUp + '\'' +
                ", powerDown='" + powerDown + '\'' +
                ", switchCount='" + switchCount + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", voltage='" + voltage + '\'' +
                ", switches='" + switches + '\'' +
                ", devPower='" + devPower + '\'' +
                ", groupId='" + groupId + '\'' +
                ", title='" + title + '\'' +
                ", key='" + key + '\'' +
                ", api_key='" + api_key + '\'' +
                ", device_id='" + device_id + '\'' +
                ", register_code='" + register_code + '\'' +
                ", tags='" + tags + '\'' +
                ", lon='" + lon + '\'' +
                ", lat='" + lat + '\'' +
                ", auth_info='" + auth_info + '\'' +
                ", version='" + version + '\'' +
                ", manufacturer='" + manufacturer + '\'' +
                ", sequence='" + sequence + '\'' +
                ", heartbeatDate=" + heartbeatDate +
                ", list=" + list +
                ", num=" + num +
                ", online=" + online +
                ", poll_data='" + poll_data + '\'' +
                ", is_checked=" + is_checked +
                '}';
    }
}
