/*
 * Contract of the HTTP calls that ApiClient makes. Each method returns nothing and reports only
 * through its HttpCallback<String>, and the two poll variants keep calling back on a timer instead
 * of once. Every request except login and password change carries the session fields from
 * BaseRequest.
 */
package com.dalralor.base.http;

import com.dalralor.base.http.request.BaseRequest;
import com.dalralor.base.http.request.SendDeviceCMDRequest;
import com.dalralor.base.http.request.UserChangePasswordRequest;
import com.dalralor.base.http.request.UserInfoRequest;
import com.dalralor.base.http.request.UserLoginRequest;

public interface IApi {

    /**
     * 用户登录
     *
     * @param request
     */
    void userLogin(UserLoginRequest request, HttpCallback<String> callback);

    void userChangePassword(UserChangePasswordRequest changePasswordRequest, HttpCallback<String> callback);

    void getUserInfo(UserInfoRequest request, HttpCallback<String> callback);

    void getMessageList(BaseRequest request, HttpCallback<String> callback);

    void getDeviceList(BaseRequest request, HttpCallback<String> callback);

    void getSensorList(BaseRequest request, HttpCallback<String> callback);

    void getSensorBLList(BaseRequest request, HttpCallback<String> callback);

    /**
     * sendId is passed on as the poll's sign, whereas getPollSensorBLList uses a fixed sign.
     */
    void getPollSensorList(BaseRequest request, String sendId, HttpCallback<String> callback);

    void getPollSensorBLList(BaseRequest request, HttpCallback<String> callback);

    void sendCMD(SendDeviceCMDRequest request, HttpCallback<String> callback);

    void getDeviceChart(BaseRequest request, HttpCallback<String> callback);

}
