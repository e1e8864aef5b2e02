/*
 * Login parameters, username and password; it does not extend BaseRequest, so it carries no
 * session id.
 */
package com.dalralor.base.http.request;

public class UserLoginRequest {

    public String username;
    public String password;

    public UserLoginRequest(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
