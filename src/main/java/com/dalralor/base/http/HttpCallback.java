/*
 * No-op base for HttpListener, so callers override only the callbacks they need; every method
 * receives plain Strings, and T only has to match the InternalHttpListener that wraps it.
 */
package com.dalralor.base.http;

import com.dalralor.base.http.error.HttpError;

/**
 * HttpListener的空实现, 并定义用户在线与过期的Action常量
 *
 * @param <T>
 */
public abstract class HttpCallback<T> implements HttpListener<T> {

    public final static String ACTION_USER_ONLINE = "com.pulpit.pad.ACTION_USER_ONLINE";
    public final static String ACTION_USER_OVERDUE = "com.pulpit.pad.ACTION_USER_OVERDUE";

    @Override
    public void onResponse(String response) {

    }

    @Override
    public void onSuccess(String result) {

    }

    @Override
    public void onError(HttpError error) {

    }

    @Override
    public void onFinish() {

    }
}
