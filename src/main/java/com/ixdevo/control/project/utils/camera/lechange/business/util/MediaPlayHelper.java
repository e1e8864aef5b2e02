/*
 * Builds timestamped file paths for snapshots and recordings under the public DCIM folder, and
 * sets or clears the full-screen window flag of an activity. The path helper and the two
 * full-screen helpers are static and share no state.
 */
package com.ixdevo.control.project.utils.camera.lechange.business.util;

import android.app.Activity;
import android.os.Environment;
import android.view.WindowManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * File paths for snapshots and recordings, and full screen switching for the live preview.
 */
public class MediaPlayHelper {

    public enum DHFilesType {
        DHImage, DHVideo
    }

    /**
     * DCIM/camera/name_yyyyMMddHHmmss.jpg (image) or .mp4 (video); the folder is created.
     */
    public static String getCaptureAndVideoPath(DHFilesType type, String name) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/camera/");
        // The result of mkdirs is not checked, so a path inside the folder is returned even when
        // the folder already existed or could not be made.
        dir.mkdirs();
        // The stamp has one-second resolution, so two calls with the same name and type in the
        // same second return the same path. Locale.US keeps the digits ASCII on any device locale.
        String time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
        // Any type that is not DHImage gets the .mp4 extension.
        return new File(dir, name + "_" + time + (type == DHFilesType.DHImage ? ".jpg" : ".mp4")).getPath();
    }

    public static void setFullScreen(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void quitFullScreen(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
