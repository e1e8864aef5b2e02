/*
 * Reads this app's own version name from the package manager.
 */
package com.ixdevo.control.project.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {

    /**
     * 获取版本名称, 取不到时返回空字符串
     */
    public static String getVerName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Callers get an empty string instead of an exception when the package lookup fails.
            return "";
        }
    }
}
