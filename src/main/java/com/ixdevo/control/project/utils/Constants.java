/*
 * Holds shared constants as implicitly public static final fields. These include an in-app
 * broadcast action, nested classes of string keys for stored status values and for extras, a port
 * and command number, two account strings and four float fractions.
 */
package com.ixdevo.control.project.utils;

/**
 * 常量管理
 */
public interface Constants {

    // android 自定义应用内部广播
    String LOGIN_OUT_ACTION = "com.dalralor.project.LOGIN_OUT_ACTION";

    /**
     * 存储状态的KEY
     */
    public static class Status {
        /**
         * Status keys name stored session and login values. JSESSIONID is the usual servlet
         * session cookie name.
         */
        public static final String SESSIONID = "JSESSIONID";
        public static final String USERNAME = "username";
        public static final String PASSWORD = "password";
        public static final String REMEMBER_PASSWORD = "remember_password";
        public static final String USER_ID = "user_id";
    }

    /**
     * 伴随数据名称常量
     */
    public static class Extras {
        public static final String TAG = "ext_tag";
        /**
         * DATA ends in 0 while DATA_1 to DATA_8 end in 1 to 8, so each extras key stays distinct
         * under the shared ext_ prefix.
         */
        public static final String DATA = "ext_data0";
        public static final String DATA_1 = "ext_data1";
        public static final String DATA_2 = "ext_data2";
        public static final String DATA_3 = "ext_data3";
        public static final String DATA_4 = "ext_data4";
        public static final String DATA_5 = "ext_data5";
        public static final String DATA_6 = "ext_data6";
        public static final String DATA_7 = "ext_data7";
        public static final String DATA_8 = "ext_data8";
        public static final String FLAG = "ext_flag";
    }

    int CMD_PORT = 7700;
    int RELOAD_CMD = 1008;

    String CAMERA_ACCOUNT = "10000000000";
    String CAMERA_USER_ACCOUNT = "sys12345678";

    /**
     * These are float fractions below 1 and come in width/height pairs, with the input pair
     * slightly larger than the plain pair.
     */
    float forceWidthPercent = 0.25f;
    float forceHeightPercent = 0.22f;

    float inputForceWidthPercent = 0.28f;
    float inputForceHeightPercent = 0.25f;
}
