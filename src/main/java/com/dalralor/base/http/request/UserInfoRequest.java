/*
 * Session-bound request for one user's info; the user id is kept in user_id and read through
 * getUser_id.
 */
package com.dalralor.base.http.request;

public class UserInfoRequest extends BaseRequest {

    private String user_id;

    public UserInfoRequest(String sessionId, String userId) {
        super(sessionId);
        user_id = userId;
    }

    public String getUser_id() {
        return user_id;
    }
}
