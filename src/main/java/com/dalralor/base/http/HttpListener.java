/*
 * Callback contract for HTTP results; bodies arrive as Strings whatever T is.
 */
package com.dalralor.base.http;

import com.dalralor.base.http.error.HttpError;

public interface HttpListener<T> {

    void onResponse(String response);

    void onSuccess(String result);

    void onError(HttpError error);

    void onFinish();

}
