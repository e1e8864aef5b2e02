/*
 * Checked exception that carries only a message saying why a request failed.
 */
package com.dalralor.base.http.error;

/**
 * 描述：请求失败的原因。
 */
public class HttpError extends Exception {

    public HttpError(String message) {
        super(message);
    }
}
