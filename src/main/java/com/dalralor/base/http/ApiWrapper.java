/*
 * Holds the application context and the base URL, and sends form POSTs through RxNoHttpUtils,
 * either once or as a repeating poll; subclasses build the parameter map and the listener.
 */
package com.dalralor.base.http;

import android.content.Context;

import com.liqi.nohttputils.RxNoHttpUtils;

import java.util.Map;

public class ApiWrapper {

    private Context mContext;
    private String mBaseUrl;

    protected ApiWrapper(Context context, String url) {
        // Keeping only the application context means a passed Activity is not retained; context
        // must be non-null.
        mContext = context.getApplicationContext();
        mBaseUrl = url;
    }

    public Context getContext() {
        return mContext;
    }

    public void setBaseUrl(String url) {
        mBaseUrl = url;
    }

    protected <T> void request(String path, Map<String, Object> params, InternalHttpListener<T> callback) {
        // The path is appended with no slash added, then the fixed query: base "X/" with
        // USER_LOGIN gives "X/cloud/a/login?mobileLogin=true", so the base must end in a slash.
        String url = mBaseUrl.concat(path) + Path.MOBILE_LOGIN;
        RxNoHttpUtils.rxNohttpRequest()
                .post()
                .url(url)
                .addParameter(params)
                .setQueue(false)
                .setReadTimeout(30)
                .setConnectTimeout(30)
                .builder(String.class, callback)
                .requestRxNoHttp();
    }


    protected <T> void request_poll(String path, String sendId, Map<String, Object> params, InternalHttpListener<T> callback) {
        // Polls build the URL the same way but set no queue flag or timeouts; sendId becomes the
        // sign, with an initial delay of 1000 and a period of 30000 in the library's time unit.
        String url = mBaseUrl.concat(path) + Path.MOBILE_LOGIN;
        RxNoHttpUtils.rxNohttpRequest()
                .post()
                .url(url)
                .addParameter(params)
                .setSign(sendId)
                .builderPoll(String.class, callback)
                .setInitialDelay(1000L)
                .setPeriod(30000L)
                .switchPoll()
                .requestRxNoHttp();
    }
}
