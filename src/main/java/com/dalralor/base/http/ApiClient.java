/*
 * Lazily built singleton that turns each typed request object into a form-parameter map and posts
 * it to one endpoint path through the inherited request or request_poll helpers. init must store
 * the context and base URL before the first getHttpClient call, because the private constructor
 * reads those static fields only once. A later init call does not change an instance that has
 * already been built. Every response is wrapped in an InternalHttpListener, which hands the body
 * as a String to the caller's HttpCallback. Except for login and password change, each call copies
 * the session fields mobileLogin, __cookie and __sid from its request.
 */
package com.dalralor.base.http;

import android.content.Context;

import com.dalralor.base.http.model.SendCmdInfo;
import com.dalralor.base.http.request.BaseRequest;
import com.dalralor.base.http.request.SendDeviceCMDRequest;
import com.dalralor.base.http.request.UserChangePasswordRequest;
import com.dalralor.base.http.request.UserInfoRequest;
import com.dalralor.base.http.request.UserLoginRequest;
import com.dalralor.base.http.utils.MD5Util;

import java.util.HashMap;
import java.util.Map;

public class ApiClient extends ApiWrapper implements Path, IApi {

    private static ApiClient INSTANCE;

    private static Context mContext;
    private static String mUrl;

    /**
     * Passes on the values last given to init; if init has not run, mContext is null and
     * ApiWrapper's getApplicationContext call throws NullPointerException.
     */
    private ApiClient() {
        super(mContext, mUrl);
    }

    /**
     * 初始化实例
     *
     * @param context
     * @param url
     */
    public static void init(Context context, String url) {
        // Only stores the values for the constructor; once INSTANCE exists, changing the URL needs
        // setBaseUrl on that instance.
        mContext = context;
        mUrl = url;
    }

    public static ApiClient getHttpClient() {
        // The outer check skips locking once the instance exists; the inner check, under the class
        // lock, keeps a thread that waited on the lock from replacing an instance another thread
        // just built.
        if (INSTANCE == null) {
            synchronized (ApiClient.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ApiClient();
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public void userLogin(UserLoginRequest loginRequest, HttpCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        // Login sends a literal "true" here, whereas the other calls forward the request's own
        // mobileLogin value; the URL also gets ?mobileLogin=true from ApiWrapper.
        params.put("mobileLogin", "true");
        params.put("username", loginRequest.username);
        // The password goes out only as the output of MD5Util.MD5Encode, and password change
        // treats both the old and new values the same way.
        params.put("password", MD5Util.MD5Encode(loginRequest.password));

        request(Path.USER_LOGIN, params, new InternalHttpListener<>(callback));
    }

    /**
     * 重置密码
     *
     * @param changePasswordRequest
     * @param callback
     */
    @Override
    public void userChangePassword(UserChangePasswordRequest changePasswordRequest, HttpCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("loginName", changePasswordRequest.loginName);
        params.put("password", MD5Util.MD5Encode(changePasswordRequest.password));
        params.put("newPassword", MD5Util.MD5Encode(changePasswordRequest.newPassword));

        request(Path.USER_CHANGE_PASSWORD, params, new InternalHttpListener<>(callback));
    }

    @Override
    public void getUserInfo(UserInfoRequest request, HttpCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobileLogin", request.mobileLogin);
        params.put("__cookie", request.__cookie);
        params.put("__sid", request.__sid);
        // Beyond the session fields, user info adds the user id taken from getUser_id.
        params.put("id", request.getUser_id());

        request(Path.USER_INFO, params, new InternalHttpListener<>(callback));
    }

    @Override
    public void getMessageList(BaseRequest request, HttpCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobileLogin", request.mobileLogin);
        params.put("__cookie", request.__cookie);
        params.put("__sid", request.__sid);

        request(Path.MESSAGE_LIST, params, new InternalHttpListener<>(callback));
    }

    @Override
    public void getDeviceList(BaseRequest request, HttpCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobileLogin", request.mobileLogin);
        params.put("__cookie", request.__cookie);
        params.put("__sid", request.__sid);

        request(Path.DEVICE_LIST, params, new InternalHttpListener<>(callback));
    }

    /**
     * 获取传感器列表(实时监控)
     *
     * @param request
     * @param callback
     */
    @Override
    public void getSensorList(BaseRequest request, HttpCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobileLogin", request.mobileLogin);
        params.put("__cookie", request.__cookie);
        params.put("__sid", request.__sid);

        request(Path.SENSOR_LIST, params, new InternalHttpListener<>(callback));
    }

    @Override
    public void getSensorBLList(BaseRequest request, HttpCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobileLogin", request.mobileLogin);
        params.put("__cookie", request.__cookie);
        params.put("__sid", request.__sid);

        // Same endpoint as getPollSensorBLList, but sent once rather than as a repeating poll.
        request(Path.SENSOR_LIST2, params, new InternalHttpListener<>(callback));
    }

    @Override
    public void getPollSensorBLList(BaseRequest request, HttpCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobileLogin", request.mobileLogin);
        params.put("__cookie", request.__cookie);
        params.put("__sid", request.__sid);

        // The poll is tagged with the fixed sign "getPollSensorBLList", so every call of this
        // method shares one tag, unlike getPollSensorList, which takes its tag from the caller.
        request_poll(Path.SENSOR_LIST2, "getPollSensorBLList", params, new InternalHttpListener<>(callback));
    }

    /**
     * 获取传感器列表(实时监控)轮询, sendId作为轮询标识
     *
     * @param request
     * @param callback
     */
    @Override
    public void getPollSensorList(BaseRequest request, String sendId, HttpCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobileLogin", request.mobileLogin);
        params.put("__cookie", request.__cookie);
        params.put("__sid", request.__sid);

        // sendId becomes the poll's sign in request_poll, so callers can run polls with different
        // tags on the same path.
        request_poll(Path.SENSOR_LIST, sendId, params, new InternalHttpListener<>(callback));
    }

    /**
     * 发送命令
     *
     * @param request
     * @param callback
     */
    @Override
    public void sendCMD(SendDeviceCMDRequest request, HttpCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobileLogin", request.mobileLogin);
        params.put("__cookie", request.__cookie);
        params.put("__sid", request.__sid);

        // getSendCmdInfo must not return null, or the first field read below throws
        // NullPointerException.
        SendCmdInfo cmdInfo = request.getSendCmdInfo();
        params.put("version", cmdInfo.version);
        // deviceId and, further down, opening come from the request itself rather than from
        // cmdInfo.
        params.put("deviceId", request.getSn());
        // Numeric fields such as cmd, seq, format, flag and opening are turned into strings with
        // String.valueOf, while version, platform, token, timeStamp, sign and body are put as they
        // are.
        params.put("cmd", String.valueOf(cmdInfo.cmd));
        params.put("seq", String.valueOf(cmdInfo.seq));
        params.put("format", String.valueOf(cmdInfo.format));
        params.put("flag", String.valueOf(cmdInfo.flag));
        params.put("platform", cmdInfo.platform);
        params.put("platformVersion", cmdInfo.platformVersion);
        params.put("token", cmdInfo.token);
        params.put("timeStamp", cmdInfo.timeStamp);
        params.put("sign", cmdInfo.sign);
        params.put("body", cmdInfo.body);
        params.put("opening", String.valueOf(request.getOpening()));

        request(Path.CMD_SEND, params, new InternalHttpListener<>(callback));
    }

    @Override
    public void getDeviceChart(BaseRequest request, HttpCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobileLogin", request.mobileLogin);
        params.put("__cookie", request.__cookie);
        params.put("__sid", request.__sid);

        request(Path.DEVICE_CHART, params, new InternalHttpListener<>(callback));
    }
}
