/*
 * Application entry that, at process start, passes the server address to ApiClient and the camera
 * cloud address to the Business singleton, both read from string resources.
 */
package com.ixdevo.control.project;

import android.app.Application;

import com.dalralor.base.http.ApiClient;
import com.ixdevo.control.project.utils.camera.lechange.business.Business;

/**
 * 应用入口: 从设置(字符串资源)中取云服务器与摄像头云的地址
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ApiClient.init(this, getString(R.string.server_url));
        // This runs before any component, so Business has its base URL before any camera request
        // is made.
        Business.getInstance().init(getString(R.string.camera_cloud_url));
    }
}
