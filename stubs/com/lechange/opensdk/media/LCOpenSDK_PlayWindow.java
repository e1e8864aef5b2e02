// Stand-in for the camera device SDK's play window (not served by any registry): a black view that
// "plays" at once, takes snapshots of itself, writes placeholder recordings and turns touches into
// listener calls.
package com.lechange.opensdk.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;

import com.lechange.opensdk.listener.LCOpenSDK_EventListener;
import com.lechange.opensdk.listener.LCOpenSDK_EventListener.Direction;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * initPlayWindow must come first, because it creates the view that snapShot, doScale, doTranslate
 * and openTouchListener use. playRtspReal marks the window playing and posts onPlayBegan to the
 * main looper. stopRtspReal removes that pending call, closes any recording and clears the playing
 * and audio flags. Snapshots, recording and audio return -1 unless the window is playing.
 */
public class LCOpenSDK_PlayWindow {
    private View view;
    private int winId;
    private LCOpenSDK_EventListener listener;
    private boolean playing, audio;
    private FileOutputStream record;
    private long recordStart;
    private float scale = 1f;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable began = () -> { if (listener != null) listener.onPlayBegan(winId); };

    public void initPlayWindow(Context context, ViewGroup parent, int winId) {
        this.winId = winId;
        view = new View(context);
        view.setBackgroundColor(Color.BLACK);
        parent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void uninitPlayWindow() {
        stopRtspReal();
        if (view != null && view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        view = null;
    }

    public void setWindowListener(LCOpenSDK_EventListener listener) { this.listener = listener; }

    /**
     * The device SDK uses these arguments to open the device's stream, but this stub ignores all
     * of them and always returns 0.
     */
    public int playRtspReal(String token, String deviceCode, String key, int channelIndex, int streamMode) {
        playing = true;
        handler.post(began);
        return 0;
    }

    public int stopRtspReal() {
        handler.removeCallbacks(began);
        stopRecord();
        playing = audio = false;
        return 0;
    }

    public int snapShot(String path) {
        if (!playing) return -1;
        File f = new File(path);
        f.getParentFile().mkdirs();
        Bitmap bmp = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bmp));
        try (FileOutputStream out = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    public int startRecord(String path, int type, long size) {
        if (!playing) return -1;
        File f = new File(path);
        f.getParentFile().mkdirs();
        try {
            record = new FileOutputStream(f);
        } catch (IOException e) {
            return -1;
        }
        recordStart = System.currentTimeMillis();
        return 0;
    }

    public int stopRecord() {
        if (record == null) return -1;
        try (FileOutputStream out = record) {
            // placeholder content: the recording's length in ms
            out.write(("stub recording ms=" + (System.currentTimeMillis() - recordStart)).getBytes(StandardCharsets.UTF_8));
        } catch (IOException ignored) {
        }
        record = null;
        return 0;
    }

    public int playAudio() {
        if (!playing) return -1;
        audio = true;
        return 0;
    }

    public int stopAudio() {
        if (!audio) return -1;
        audio = false;
        return 0;
    }

    public float getScale() { return scale; }

    public void doScale(float scale) {
        this.scale = scale;
        view.setScaleX(scale);
        view.setScaleY(scale);
    }

    public void doTranslate(float dx, float dy) {
        view.setTranslationX(view.getTranslationX() + dx);
        view.setTranslationY(view.getTranslationY() + dy);
    }

    private static Direction direction(float dx, float dy) {
        float ax = Math.abs(dx), ay = Math.abs(dy);
        if (ax > 2 * ay) return dx < 0 ? Direction.Left : Direction.Right;
        if (ay > 2 * ax) return dy < 0 ? Direction.Up : Direction.Down;
        return dx < 0 ? (dy < 0 ? Direction.Left_up : Direction.Left_down) : (dy < 0 ? Direction.Right_up : Direction.Right_down);
    }

    /** Touches on the window become slip, long press, double tap and zoom callbacks. */
    public void openTouchListener() {
        final Context c = view.getContext();
        final Direction[] slip = {null};
        final boolean[] longPress = {false};
        final float[] last = new float[2], zoom = {1f, 1f}; // zoom: scale at begin, factor so far
        final ScaleGestureDetector sd = new ScaleGestureDetector(c, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector d) {
                zoom[0] = scale;
                zoom[1] = 1f;
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector d) {
                zoom[1] *= d.getScaleFactor();
                if (listener != null) listener.onZooming(winId, zoom[0] * zoom[1]);
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector d) {
                if (listener != null) listener.onZoomEnd(winId, zoom[1] >= 1f ? LCOpenSDK_EventListener.ZoomType.ZOOM_IN : LCOpenSDK_EventListener.ZoomType.ZOOM_OUT);
            }
        });
        final GestureDetector gd = new GestureDetector(c, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) { return true; }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (listener == null || sd.isInProgress()) return false;
                if (slip[0] == null) {
                    slip[0] = direction(-distanceX, -distanceY);
                    listener.onSlipBegin(winId, slip[0], e2.getX(), e2.getY());
                } else {
                    listener.onSlipping(winId, slip[0], e2.getX(), e2.getY(), e2.getX() - last[0], e2.getY() - last[1]);
                }
                last[0] = e2.getX();
                last[1] = e2.getY();
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                longPress[0] = true;
                if (listener != null) listener.onWindowLongPressBegin(winId, Direction.Up, e.getX(), e.getY());
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (listener != null) listener.onWindowDBClick(winId, e.getX(), e.getY());
                return true;
            }
        });
        view.setOnTouchListener((v, e) -> {
            sd.onTouchEvent(e);
            gd.onTouchEvent(e);
            int a = e.getActionMasked();
            if (a == MotionEvent.ACTION_UP || a == MotionEvent.ACTION_CANCEL) {
                if (listener != null && slip[0] != null) listener.onSlipEnd(winId, slip[0], e.getX(), e.getY());
                if (listener != null && longPress[0]) listener.onWindowLongPressEnd(winId);
                slip[0] = null;
                longPress[0] = false;
            }
            return true;
        });
    }
}
