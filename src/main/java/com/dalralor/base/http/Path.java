/*
 * Endpoint paths, relative to the base URL and without a leading slash, plus the query that
 * ApiWrapper appends to every URL.
 */
package com.dalralor.base.http;

public interface Path {

    /**
     * The full paths below repeat these prefixes literally instead of joining these constants, so
     * editing one here does not change them.
     */
    String BASE_PATH = "cloud/a/";

    String DEVICE_PATH = "iot/";

    String USER_PATH = "sys/";

    String MOBILE_LOGIN = "?mobileLogin=true";

    String USER_LOGIN = "cloud/a/login";

    String USER_INFO = "cloud/a/sys/user/info";

    String USER_CHANGE_PASSWORD = "cloud/a/sys/user/api/resetPwdByPad";

    String MESSAGE_LIST = "cloud/a/circle/message/list";

    String DEVICE_LIST = "cloud/a/iot/compositeSwitch/list";

    /**
     * 获取传感器列表(实时监控)
     */
    String SENSOR_LIST = "cloud/a/iot/checkDevice/realTimeMonitor";

    /**
     * Used by both getSensorBLList and its polling variant.
     */
    String SENSOR_LIST2 = "cloud/a/iot/reactorStat/deviceState";

    /**
     * 发送命令
     */
    String CMD_SEND = "cloud/a/iot/compositeSwitch/dispatchOrders";

    String DEVICE_CHART = "cloud/a/iot/reactorStat/temperatureReport";

}
