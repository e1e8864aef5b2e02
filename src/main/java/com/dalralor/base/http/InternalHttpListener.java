/*
 * Adapts a RxNoHttpUtils result listener to the app's HttpCallback, logging each outcome and then
 * calling onSuccess or onError, followed by onFinish.
 */
package com.dalralor.base.http;

import com.apkfuns.logutils.LogUtils;
import com.dalralor.base.http.error.HttpError;
import com.liqi.nohttputils.interfa.OnIsRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

public class InternalHttpListener<T> implements OnIsRequestListener<String> {

    protected HttpCallback<T> mHttpCallback;

    public InternalHttpListener(HttpCallback<T> httpCallback) {
        this.mHttpCallback = httpCallback;
    }

    /**
     * Never throws: a body that is not valid JSON yields an empty JSONObject.
     */
    protected JSONObject newJSONObject(String response) {
        try {
            return new JSONObject(response);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    @Override
    public void onNext(String response) {
        LogUtils.i("[onResponse] " + response);

        if (mHttpCallback != null) {
            // onResponse is never called from here; the raw body goes to onSuccess.
            mHttpCallback.onSuccess(response);
            mHttpCallback.onFinish();
        }
    }

    @Override
    public void onError(Throwable t) {
        // A null throwable is ignored entirely, with no callback and no log line.
        if (t != null) {
            if (mHttpCallback != null) {
                // Falls back to toString when the throwable has no message.
                mHttpCallback.onError(new HttpError(t.getMessage() != null ? t.getMessage() : t.toString()));
                mHttpCallback.onFinish();
            }
            LogUtils.i("[onError] " + t.toString());
        }
    }

}
