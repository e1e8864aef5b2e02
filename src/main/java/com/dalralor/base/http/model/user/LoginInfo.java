/*
 * Login reply with a success flag, a message, and a body holding the session id and an id.
 */
package com.dalralor.base.http.model.user;

/**
 * 描述：登录返回的数据。
 */
public class LoginInfo {

    public boolean success;
    public String msg;
    public Body body;

    public static class Body {
        public String JSESSIONID;
        public String id;
    }
}
