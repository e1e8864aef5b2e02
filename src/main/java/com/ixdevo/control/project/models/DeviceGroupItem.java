/*
 * One device row of the grouped list, holding its group type and device info. It always reports
 * the device item type, so the adapter uses the device-row layout.
 */
package com.ixdevo.control.project.models;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dalralor.base.http.model.device.DeviceInfo;
import com.ixdevo.control.project.adapter.DeviceDataExpandableItemAdapter;

/**
 * 分组下的一个设备
 */
public class DeviceGroupItem implements MultiItemEntity {

    private int deviceGroupType;
    /**
     * Read by the adapter to fill the row, so it must be set before the item is bound.
     */
    private DeviceInfo deviceInfo;

    public int getDeviceGroupType() {
        return deviceGroupType;
    }

    public void setDeviceGroupType(int deviceGroupType) {
        this.deviceGroupType = deviceGroupType;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    @Override
    public int getItemType() {
        return DeviceDataExpandableItemAdapter.TYPE_DEVICE;
    }
}
