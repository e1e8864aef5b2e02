/*
 * Plain holder for a user's name, company name and photo.
 */
package com.dalralor.base.http.model.user;

/**
 * 描述：用户信息。
 */
public class UserInfo {

    public String name;
    public String companyName;
    public String photo;
}
