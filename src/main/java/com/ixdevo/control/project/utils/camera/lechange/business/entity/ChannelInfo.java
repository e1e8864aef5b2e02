/*
 * Camera channel record that Gson fills from the cloud's channel list by matching field names.
 * Getters expose the fields read-only, and toString serialises the record back to JSON through
 * JsonHelper.
 */
package com.ixdevo.control.project.utils.camera.lechange.business.entity;

import com.ixdevo.control.project.utils.JsonHelper;

/**
 * 摄像头通道信息，字段名与云端返回的json一致，由Gson解析
 */
public class ChannelInfo {

    /**
     * state is filled from JSON strings equal to these constant names; Gson leaves any other value
     * as null.
     */
    public enum ChannelState {
        Online, Offline, Upgrade
    }

    /**
     * uuid is the key Business uses for its channel cache.
     */
    private String uuid;
    private String name;
    private String deviceCode;
    private String encryptKey;
    private int index;
    private ChannelState state;

    public String getUuid() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public String getEncryptKey() {
        return encryptKey;
    }

    public int getIndex() {
        return index;
    }

    public ChannelState getState() {
        return state;
    }

    @Override
    public String toString() {
        return JsonHelper.toJson(this);
    }
}
