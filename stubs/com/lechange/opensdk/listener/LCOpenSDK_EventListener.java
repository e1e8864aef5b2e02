// Stand-in for the camera device SDK's window listener (not served by any registry): the callbacks
// a play window sends, all empty by default.
package com.lechange.opensdk.listener;

public abstract class LCOpenSDK_EventListener {
    public enum Direction { Up, Down, Left, Right, Left_up, Left_down, Right_up, Right_down }

    public enum ZoomType { ZOOM_IN, ZOOM_OUT }

    public void onPlayerResult(int winId, String state, int reason) {}

    public void onPlayBegan(int winId) {}

    public void onStreamCallback(int winId, byte[] bytes, int len) {}

    public void onWindowLongPressBegin(int winId, Direction direction, float x, float y) {}

    public void onWindowLongPressEnd(int winId) {}

    public void onZooming(int winId, float currentScale) {}

    public void onZoomEnd(int winId, ZoomType type) {}

    public boolean onSlipBegin(int winId, Direction direction, float x, float y) { return false; }

    public void onSlipping(int winId, Direction direction, float curx, float cury, float dx, float dy) {}

    public void onSlipEnd(int winId, Direction direction, float lastx, float lasty) {}

    public void onWindowDBClick(int winId, float x, float y) {}
}
