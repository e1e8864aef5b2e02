/*
 * Base for session-bound request parameters: two fields fixed to the string "true", plus the
 * session id given to the constructor in __sid.
 */
package com.dalralor.base.http.request;

/**
 * 描述：携带会话的请求参数。
 */
public class BaseRequest {

    public String mobileLogin = "true";
    public String __cookie = "true";
    public String __sid;

    public BaseRequest(String sessionId) {
        __sid = sessionId;
    }
}
