package com.dalralor.base.http.model;

/**
 * 描述：发送给设备的控制命令。
 */
public class SendCmdInfo {

    /**
     * Has no default, so it stays null until a caller sets it.
     */
    public String deviceId; //设备id

    // Header
    public String version = "1.0";
    /**
     * These defaults apply to every new instance; a caller changes them per instance before
     * sending.
     */
    public int cmd = 1004; //命令：1004阀门控制
    public int seq = 1234; //序列号
    public int format = 1; //格式：1为json
    public int flag = 1; //是否加密1为加密  0为不加密
    public String platform = "android"; //设备型号
    public String platformVersion = "1.0"; //设备系统版本
    public String token = "qwer"; //Token
    public String timeStamp = "123456"; //时间戳
    public String sign = "123"; //签名

    // Body
    public String body = "{\"action\":\"set\",\"Valve\":{\"open\":1}}";

    public int opening = 0; // 阀门开度

}
