/*
 * Password-change parameters: login name, current password and new password. It does not extend
 * BaseRequest, so no session id is carried.
 */
package com.dalralor.base.http.request;

public class UserChangePasswordRequest {

    public String loginName;
    public String password;
    public String newPassword;

    public UserChangePasswordRequest(String loginName, String password, String newPassword) {
        this.loginName = loginName;
        this.password = password;
        this.newPassword = newPassword;
    }
}
