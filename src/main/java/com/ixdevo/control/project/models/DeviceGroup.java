/*
 * Header entry of the device list. It holds a group type, a title, an image resource, its own
 * device entries, and an expanded flag. The adapter flips that flag when it inserts or removes
 * those entries.
 */
package com.ixdevo.control.project.models;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ixdevo.control.project.adapter.DeviceDataExpandableItemAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备分组(可展开), 类型即 device_data_group 中的下标
 */
public class DeviceGroup implements MultiItemEntity {

    private int deviceGroupType;
    private String title;
    private int deviceGroupImg;
    /**
     * getSubItems returns this live list; the adapter inserts its contents when expanding and
     * counts its size when collapsing.
     */
    private final List<DeviceGroupItem> subItems = new ArrayList<>();
    /**
     * False at first, matching a collapsed header whose entries are not yet in the adapter's list.
     */
    private boolean expanded;

    public int getDeviceGroupType() {
        return deviceGroupType;
    }

    public void setDeviceGroupType(int deviceGroupType) {
        this.deviceGroupType = deviceGroupType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getDeviceGroupImg() {
        return deviceGroupImg;
    }

    public void setDeviceGroupImg(int deviceGroupImg) {
        this.deviceGroupImg = deviceGroupImg;
    }

    public List<DeviceGroupItem> getSubItems() {
        return subItems;
    }

    public void addSubItem(DeviceGroupItem item) {
        subItems.add(item);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public int getItemType() {
        // Always the group type, so the adapter binds this entry with the group layout and click
        // handling.
        return DeviceDataExpandableItemAdapter.TYPE_GROUP;
    }
}
