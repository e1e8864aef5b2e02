/*
 * Holds the series for one device chart as strings: a time axis plus three temperature and three
 * pressure channels, with no check here tying their lengths together.
 */
package com.ixdevo.control.project.models;

import java.util.List;

public class DeviceChartInfo {

    /**
     * 曲线图绘制时的时间列表
     */
    public List<String> timeList;

    /**
     * 第一路温度的列表数据
     */
    public List<String> temperatureList1;
    /**
     * 第二路温度的列表数据
     */
    public List<String> temperatureList2;
    /**
     * 第三路温度的列表数据
     */
    public List<String> temperatureList3;

    /**
     * 第一路气压的列表数据
     */
    public List<String> pressureList1;
    /**
     * 第二路气压的列表数据
     */
    public List<String> pressureList2;
    /**
     * 第三路气压的列表数据
     */
    public List<String> pressureList3;
}
