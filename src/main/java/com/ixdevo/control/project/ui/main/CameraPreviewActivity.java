/*
 * Shows a live camera stream for one channel, found by UUID, with buttons for stream quality,
 * snapshot, recording, sound, pan-tilt mode and full screen. onResume starts playback and onPause
 * stops it. play always calls stop first, and stop closes any recording and audio before it tears
 * down the stream. Player events reach the inner listener, which posts failures through mHander to
 * stop with an error tip and turns sound on when playback begins. The listener sends gestures
 * either to pan-tilt commands or to local zoom and pan, depending on IsPTZOpen. Rotation is
 * handled in onConfigurationChanged, which resizes the video area and swaps the controls.
 */
package com.ixdevo.control.project.ui.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.apkfuns.logutils.LogUtils;
import com.lechange.opensdk.listener.LCOpenSDK_EventListener;
import com.lechange.opensdk.media.LCOpenSDK_PlayWindow;
import com.ixdevo.control.project.R;
import com.ixdevo.control.project.utils.camera.lechange.business.Business;
import com.ixdevo.control.project.utils.camera.lechange.business.entity.ChannelInfo;
import com.ixdevo.control.project.utils.camera.lechange.business.entity.ChannelPTZInfo;
import com.ixdevo.control.project.utils.camera.lechange.business.util.MediaPlayHelper;
import com.ixdevo.control.project.utils.camera.view.ProgressDialog;
import com.dalralor.base.project.titlebar.widget.CommonTitleBar;

import java.io.FileOutputStream;

public class CameraPreviewActivity extends AppCompatActivity implements View.OnClickListener, CommonTitleBar.OnTitleBarListener {


    /**
     * Starts the screen for a channel UUID; the extra key "UUID" must match the one read in
     * onCreate.
     */
    public static void launch(Context context, String  uuid) {
        Intent intent = new Intent(context, CameraPreviewActivity.class);
        intent.putExtra("UUID", uuid);
        context.startActivity(intent);
    }

    private CommonTitleBar commonTitleBar;
    /** 返回码定义:成功 */
    protected static final int retOK = 0;
    /** 返回码定义:失败 */
    protected static final int retNG = -1;
    protected static final String AUDIO_TALK_ERROR = "-1000";

    // 码流类型：0 高清，1 流畅
    private int bateMode = 1;

    /**
     * Channel looked up from Business by the UUID; supplies the device code, key, index and name
     * used for playback, pan-tilt commands and file names.
     */
    private ChannelInfo channelInfo;

    /**
     * Set only after startRecord succeeds and cleared by stopRecord; stop checks it so that
     * leaving or restarting the stream ends a recording.
     */
    private boolean isRecord = false;
    /**
     * Set in onPlayBegan and cleared in stop; startRecord and sendCloudOrder refuse to act while
     * it is false.
     */
    private boolean isPlaying;// 是否正在播放
    /**
     * Tracks the sound toggle; stop closes audio and resets the icon when this is true.
     */
    private boolean isOpenSound = false;
    /**
     * When true, swipes, long presses and pinch ends send pan-tilt commands to the device; when
     * false, pinches zoom and drags pan the picture locally.
     */
    private boolean IsPTZOpen = false;// true：摇头机 false：是枪击

    protected ViewGroup mSurfaceParentView;
    /**
     * SDK window that plays the stream; it is bound to live_window_content in onCreate and
     * released in onDestroy.
     */
    protected LCOpenSDK_PlayWindow mPlayWin = new LCOpenSDK_PlayWindow();
    protected ProgressDialog mProgressDialog;
    /**
     * Created with the activity, so posted runnables run on the UI thread; the listener uses it to
     * call stop and onClick from there.
     */
    protected Handler mHander = new Handler();
    /**
     * Error tip that doubles as a replay button; showErrorTip shows it and showLoading hides it.
     */
    protected TextView mReplayTip;

    private LinearLayout mLiveMenu;
    private ImageView mLiveMode;
    private ImageView mLivePtz;
    private ImageView mLiveScreenshot;
    private ImageView mLiveRecord;
    private ImageView mLiveSound;
    private ImageView mLiveScale;
    private LinearLayout mLiveUseLayout;

    /**
     * Records which orientation was last requested, through the scale button or the Back key.
     */
    public enum ORIENTATION {
        isPortRait,
        isLandScape,
        isNone
    }
    protected ORIENTATION mOrientation = ORIENTATION.isNone;

    /**
     * Window index passed to initPlayWindow for the single play window on this screen.
     */
    protected final static int MediaMain = 0;
    protected final static int MediaAssist = 1;


    private OrientationEventListener mOrientationListener;

    private String uuid;

    protected LCOpenSDK_EventListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_preview);

        commonTitleBar = findViewById(R.id.title_bar);
        commonTitleBar.setListener(this);

        uuid = getIntent().getStringExtra("UUID");
        LogUtils.i("获取跳转实时预览的UUID为："+ uuid);

        // finish() does not return from onCreate, so the view setup below still runs when the
        // channel is missing.
        channelInfo = Business.getInstance().getChannel(uuid);
        if (channelInfo == null) {
            toast("设备不存在");
            finish();
        }

        // Sizes the video area to the screen width at 16:9; for a 1080-pixel-wide screen the
        // height is 1080*9/16 = 607 after integer division.
        mSurfaceParentView = findViewById(R.id.live_window);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mSurfaceParentView.getLayoutParams();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        lp.width = dm.widthPixels;
        lp.height = dm.widthPixels * 9 / 16;
        lp.setMargins(0, 0, 0, 0);
        mSurfaceParentView.setLayoutParams(lp);
        mPlayWin.initPlayWindow(this, findViewById(R.id.live_window_content), MediaMain);


        mProgressDialog = findViewById(R.id.live_play_load);
        mReplayTip = findViewById(R.id.live_play_pressed);

        mLiveMenu = findViewById(R.id.live_menu);
        mLiveMode = findViewById(R.id.live_mode);
        mLivePtz = findViewById(R.id.live_ptz);
        mLiveSound = findViewById(R.id.live_sound);
        mLiveUseLayout = findViewById(R.id.live_use_layout);
        mLiveScale = findViewById(R.id.live_scale);
        mLiveScreenshot = findViewById(R.id.live_screenshot);
        mLiveRecord = findViewById(R.id.live_record);

        mReplayTip.setOnClickListener(this);
        mLiveMode.setOnClickListener(this);
        mLivePtz.setOnClickListener(this);
        mLiveSound.setOnClickListener(this);
        mLiveUseLayout.setOnClickListener(this);
        mLiveScale.setOnClickListener(this);
        mLiveScreenshot.setOnClickListener(this);
        mLiveRecord.setOnClickListener(this);


        // The listener receives player state changes and touch gestures from the play window.
        listener = new MyBaseWindowListener();
        mPlayWin.setWindowListener(listener);
        mPlayWin.openTouchListener();
    }

    @Override
    public void onClicked(View v, int action, String titleName) {
        // Title bar actions 1 and 2 both close the screen; any other action is ignored.
        if (action == 1) {
            finish();
        } else if (action == 2) {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // -1 selects the default loading text; play stops any earlier stream first, so returning
        // to the screen starts a fresh stream.
        play(-1);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping on pause also ends recording and audio; -1 means no error tip is shown.
        stop(-1);
    }


    /**
     * 响应监控回调用于控制云台转动事件
     */
    public enum Cloud {
        up, down, left, right, leftUp, rightUp, leftDown, RightDown, zoomin, zoomout, stop
    }

    /**
     * 控制云台转动<BR>
     *
     */
    @SuppressLint("HandlerLeak")
    private void sendCloudOrder(Cloud evt, boolean islongclick) {
        // Commands go out only in pan-tilt mode and while the stream is playing; otherwise the
        // call does nothing.
        if (!IsPTZOpen)
            return;
        if (!isPlaying)
            return;
        LogUtils.d("-----is longclick:" + islongclick);
        // Operation starts as Move, and only the stop case changes it to Stop, which leaves
        // direction null; the diagonal values fall to default, also with a null direction.
        ChannelPTZInfo.Operation operation = ChannelPTZInfo.Operation.Move;
        ChannelPTZInfo.Direction direction = null;
        switch (evt) {
            case up:
                direction = ChannelPTZInfo.Direction.Up;
                LogUtils.d("-----Up");
                break;
            case down:
                direction = ChannelPTZInfo.Direction.Down;
                LogUtils.d("-----Down");
                break;
            case left:
                direction = ChannelPTZInfo.Direction.Left;
                LogUtils.d("-----case left");
                break;
            case right:
                direction = ChannelPTZInfo.Direction.Right;
                LogUtils.d("-----case right");
                break;
            case stop:
                LogUtils.d("-----stop");
                operation = ChannelPTZInfo.Operation.Stop;
                break;
            case zoomin:
                direction = ChannelPTZInfo.Direction.ZoomIn;
                LogUtils.d("-----ZoomIn");
                break;
            case zoomout:
                direction = ChannelPTZInfo.Direction.ZoomOut;
                LogUtils.d("-----ZoomOut");
                break;
            default:
                break;
        }
        ChannelPTZInfo channelPTZInfo = new ChannelPTZInfo(operation,direction);
        // A long press sends a Long duration; everything else sends Short.
        channelPTZInfo.setDuration(ChannelPTZInfo.Duration.Short);
        if (islongclick)
            channelPTZInfo.setDuration(ChannelPTZInfo.Duration.Long);
        // The result comes back through a Handler created here; what 0 only logs, and any other
        // value toasts the message carried in RetObject.
        Business.getInstance().AsynControlPtz(channelInfo.getUuid(), channelPTZInfo, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Business.RetObject retObject = (Business.RetObject) msg.obj;
                if (msg.what == 0) {
                    LogUtils.d("-----control result: true");
                } else {
                    toast(retObject.mMsg);
                }

            }

        });
    }

    /**
     * A positive msgId is a string resource for the loading text, as the stream-switch button
     * passes; otherwise the generic loading text is used. The encryption key falls back to the
     * device code when the channel has none, and bateMode selects the stream quality.
     */
    public void play(int msgId) {
        stop(-1);
        if (msgId > 0) {
            showLoading(msgId);
        } else {
            showLoading(R.string.lc_common_loading);
        }
        mPlayWin.playRtspReal(Business.getInstance().getToken(), channelInfo.getDeviceCode(), channelInfo.getEncryptKey() != null ? channelInfo.getEncryptKey() : channelInfo.getDeviceCode(), channelInfo.getIndex(), bateMode);
    }

    public void stop(int msgId) {
        // Recording and audio are closed before stopRtspReal is called, and their flags and the
        // sound icon are reset.
        mProgressDialog.setStop();
        if (isRecord) {
            stopRecord();
        }
        if (isOpenSound){
            closeAudio();
            isOpenSound = false;
            mLiveSound.setImageResource(R.drawable.lc_live_btn_sound_off);
        }
        mPlayWin.stopRtspReal();
        isPlaying = false;
        // The error tip is posted through the handler and shown only for a positive msgId; callers
        // pass -1 for a silent stop.
        if (mHander != null) {
            mHander.post(new Runnable() {
                @Override
                public void run() {
                    if (msgId > 0) {
                        showErrorTip(msgId);
                    }
                }
            });
        }
    }

    /**
     * Returns the saved image path, or null when the SDK snapshot does not return retOK. A missing
     * channel gives an empty device name, and hyphens are stripped before the path is built.
     */
    public String capture() {
        String devName = "";
        String snap = "";
        if (channelInfo != null) {
            devName = channelInfo.getName();
        }
        devName = devName.replace("-", "");
        snap = MediaPlayHelper.getCaptureAndVideoPath(MediaPlayHelper.DHFilesType.DHImage,
                devName);
        int result = mPlayWin.snapShot(snap);
        if (result == retOK) {
            // Registers the new file with the media scanner so it shows up in gallery apps.
            MediaScannerConnection.scanFile(this, new String[] {snap}, null, null);
            Toast.makeText(this, R.string.lc_video_monitor_image_capture_success, Toast.LENGTH_SHORT)
                    .show();
        } else {
            Toast.makeText(this, R.string.lc_video_monitor_image_capture_failed, Toast.LENGTH_SHORT)
                    .show();
            snap = null;
        }
        return snap;
    }

    /**
     * Video path chosen by startRecord and handed to the media scanner by stopRecord.
     */
    String path = null;
    /**
     * Needs a playing stream and returns true on success; this method does not set isRecord or the
     * icon, so the caller does that.
     */
    public boolean startRecord() {
        if (!isPlaying) {
            toast(R.string.lc_video_monitor_video_record_failed);
            return false;
        }
        String devName = "";
        if (channelInfo != null) {
            devName = channelInfo.getName();
        }
        devName = devName.replace("-", "");
        path = MediaPlayHelper.getCaptureAndVideoPath(MediaPlayHelper.DHFilesType.DHVideo, devName);
        // Any non-zero return counts as failure.
        if (0 != mPlayWin.startRecord(path, 1, Integer.MAX_VALUE)) {
            toast(R.string.lc_video_monitor_video_record_failed);
            return false;
        }
        return true;
    }

    /**
     * Also called from stop when the screen pauses or playback restarts, so the success toast
     * appears then too; resets isRecord and the icon, and scans path.
     */
    public void stopRecord() {
        mPlayWin.stopRecord();
        isRecord = false;
        toast(getString(R.string.lc_video_monitor_video_record_success));
        mLiveRecord.setImageResource(R.drawable.lc_live_btn_record_nor);
        MediaScannerConnection.scanFile(this, new String[] {path}, null, null);
    }

    /**
     * Both audio helpers map the SDK's 0 return to true and anything else to false.
     */
    public boolean openAudio() {

        if (0 == mPlayWin.playAudio())
            return true;
        else
            return false;

    }

    public boolean closeAudio() {
        if (0 == mPlayWin.stopAudio()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.live_play_pressed:
                play(-1);
                break;
            case R.id.live_mode:
                // Toggles between the two stream qualities and restarts playback with a matching
                // loading message; for example, going from 1 to 0 shows the HD icon and the HD
                // switch text.
                if (bateMode == 0) {
                    bateMode = 1;
                    mLiveMode.setImageResource(R.drawable.lc_live_btn_fluent);
                    play(R.string.lc_video_monitor_change_stream_normal);
                } else if (bateMode == 1) {
                    bateMode = 0;
                    mLiveMode.setImageResource(R.drawable.lc_live_btn_hd);
                    play(R.string.lc_video_monitor_change_stream_hd);
                }
                break;
            case R.id.live_screenshot:
                // Switches to the pressed icon and back around a synchronous capture.
                mLiveScreenshot.setImageResource(R.drawable.lc_live_btn_screenshot_click);
                capture();
                mLiveScreenshot.setImageResource(R.drawable.lc_live_btn_screenshot_nor);
                break;
            case R.id.live_record:
                // The first tap starts recording and marks the state only on success; the next tap
                // stops it.
                if (!isRecord) {
                    if (startRecord()) {
                        toast(R.string.lc_video_monitor_media_record);
                        isRecord = true;
                        mLiveRecord.setImageResource(R.drawable.lc_live_btn_record_click);
                    }
                } else {
                    stopRecord();
                }
                break;
            case R.id.live_sound:
                // 声音开关, 图标表示当前状态
                if (isOpenSound) {
                    closeAudio();
                    isOpenSound = false;
                    mLiveSound.setImageResource(R.drawable.lc_live_btn_sound_off);
                } else if (openAudio()) {
                    isOpenSound = true;
                    mLiveSound.setImageResource(R.drawable.lc_live_btn_sound_on);
                }
                break;
            case R.id.live_ptz:
                // 云台模式开关: 打开后手势发送云台命令
                IsPTZOpen = !IsPTZOpen;
                mLivePtz.setImageResource(IsPTZOpen ? R.drawable.lc_live_btn_ptz_on : R.drawable.lc_live_btn_ptz_off);
                break;
            case R.id.live_scale:
                // The tag is written by resetViews on a configuration change; "LANDSCAPE" requests
                // portrait, and any other tag requests landscape.
                if ("LANDSCAPE".equals(mLiveScale.getTag())) {
                    mOrientation = ORIENTATION.isPortRait;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }else {
                    mOrientation = ORIENTATION.isLandScape;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 显示Toast信息
     */
    protected void toast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示Toast信息
     */
    protected void toast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Inserts the image at index 0 of the toast's own layout so it sits before the text; this
     * depends on the default toast view being a LinearLayout.
     */
    public void toastWithImg(String text, int res) {
        Toast toast = Toast.makeText(this, text, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        LinearLayout toastView = (LinearLayout) toast.getView();
        ImageView toastImage = new ImageView(this);
        toastImage.setImageResource(res);
        toastView.addView(toastImage, 0);
        toast.show();
    }

    /**
     * The tip is clickable and leads to play(-1) through onClick, so it also serves as a retry
     * button.
     */
    protected void showErrorTip(int rid) {
        mReplayTip.setVisibility(View.VISIBLE);
        mReplayTip.setText(rid);
    }

    /**
     * Hides the retry tip while the progress dialog shows the given text.
     */
    protected void showLoading(int rid) {
        mReplayTip.setVisibility(View.GONE);
        mProgressDialog.setStart(getString(rid));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the play window set up in onCreate.
        mPlayWin.uninitPlayWindow();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Resizes the video area first, then toggles the title bar and full screen, then swaps the
        // controls and the scale tag.
        initWindow(newConfig);
        initSurFace(newConfig);
        resetViews(newConfig);// 重新设置视频监控界面的相关控件的显示
    }

    protected void resetViews(Configuration config) {
        // Landscape hides the control panel below the video and tags the scale button, so the next
        // tap or Back press returns to portrait.
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mLiveUseLayout.setVisibility(View.GONE);
            mLiveScale.setTag("LANDSCAPE");
            mLiveScale.setImageResource(R.drawable.lc_live_btn_smallscreen);
        }else if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mLiveUseLayout.setVisibility(View.VISIBLE);
            mLiveScale.setTag("PORTRAIT");
            mLiveScale.setImageResource(R.drawable.lc_live_btn_fullscreen);

        }
    }

    protected void initWindow(Configuration config) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mSurfaceParentView
                .getLayoutParams();
        // Landscape fills the whole screen and portrait returns to the 16:9 strip used in
        // onCreate; other orientations keep the size but still reapply the params.
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            lp.width = dm.widthPixels;
            lp.height = dm.heightPixels;
            lp.setMargins(0, 0, 0, 0);
        } else if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            lp.width = dm.widthPixels;
            lp.height = dm.widthPixels * 9 / 16;
            lp.setMargins(0, 0, 0, 0);
        }
        mSurfaceParentView.setLayoutParams(lp);
    }
    private void initSurFace(Configuration config) {
        // The title bar hides in landscape full screen and returns in portrait.
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 全屏
            toggleTitle(false);
            MediaPlayHelper.setFullScreen(this);
        } else if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 非全屏
            toggleTitle(true);
            MediaPlayHelper.quitFullScreen(this);
        }
    }

    public void toggleTitle(boolean isShow) {
        commonTitleBar.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }
    /**
     * Receives SDK player and gesture callbacks; work that changes playback state or the UI is
     * posted to mHander.
     */
    class MyBaseWindowListener extends LCOpenSDK_EventListener {
        @Override
        public void onPlayerResult(int winId, String state, int reason) {
            // Reason 99, or one of the listed state codes, counts as failure: stop runs on the
            // handler with the play error tip, which shows the retry text. Other results are
            // ignored.
            if (99 == reason) {
                if (mHander != null) {
                    mHander.post(new Runnable() {
                        @Override
                        public void run() {
                            stop(R.string.lc_video_monitor_play_error);
                        }
                    });
                }
                return;
            }
            if (state.equals("0") || state.equals("1") || state.equals("3")
                    || state.equals("7")) {
                if (mHander != null) {
                    mHander.post(new Runnable() {
                        @Override
                        public void run() {
                            stop(R.string.lc_video_monitor_play_error);
                        }
                    });
                }
                return;
            }
        }

        @Override
        public void onPlayBegan(int winId) {
            // Clicking the sound button in code turns audio on, because the stop inside play has
            // just reset isOpenSound to false.
            isPlaying = true;
            if (mHander != null) {
                mHander.post(new Runnable() {
                    @Override
                    public void run() {
                        onClick(mLiveSound);
                    }
                });
            }
            mProgressDialog.setStop();
        }

        @Override
        public void onStreamCallback(int winId, byte[] bytes, int len) {
            // Appends each received chunk to streamCallback.ts in the app's files directory; each
            // callback opens and closes the file, and write errors are only printed.
            try (FileOutputStream o = new FileOutputStream(
                        CameraPreviewActivity.this.getFilesDir().getPath()
                                + "/streamCallback.ts", true)) {
                o.write(bytes);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onWindowLongPressBegin(int winId, Direction direction, float x, float y) {
            // A long press starts a Long-duration move and its end sends stop; sendCloudOrder
            // ignores both unless pan-tilt mode is on and the stream is playing.
            sendCloudOrder(direction2Cloud(direction), true);
        }

        @Override
        public void onWindowLongPressEnd(int winId) {
            sendCloudOrder(Cloud.stop, false);
        }

        @Override
        public void onZooming(int winId, float currentScale) {
            // Pinch zoom scales the picture locally only when pan-tilt mode is off; in pan-tilt
            // mode the zoom goes to the device when the gesture ends.
            if (IsPTZOpen)
                return;
            mPlayWin.doScale(currentScale);
        }

        @Override
        public void onZoomEnd(int winId, ZoomType type) {
            LogUtils.d("onZoomEnd" + type);
            if (!IsPTZOpen) {
                return;
            }
            // ZOOM_IN maps to zoomin, and any other type maps to zoomout.
            sendCloudOrder(type == ZoomType.ZOOM_IN ? Cloud.zoomin : Cloud.zoomout, false);
        }

        @Override
        public boolean onSlipBegin(int winId, LCOpenSDK_EventListener.Direction direction, float x,
                                   float y) {
            if (!IsPTZOpen && mPlayWin.getScale() > 1) {
                LogUtils.d("onflingBegin ");
            }
            // Every swipe start is forwarded; sendCloudOrder drops it when pan-tilt mode is off.
            sendCloudOrder(direction2Cloud(direction), false);
            return true;
        }

        @Override
        public void onSlipping(int winId, Direction direction, float curx, float cury, float dx,
                               float dy) {
            // With pan-tilt mode off and the picture zoomed past 1, drags move the zoomed picture.
            if (!IsPTZOpen && mPlayWin.getScale() > 1) {
                LogUtils.d("onflingBegin onFlinging");
                mPlayWin.doTranslate(dx, dy);
            }
        }

        @Override
        public void onSlipEnd(int winId, LCOpenSDK_EventListener.Direction direction, float lastx,
                              float lasty) {
            if (!IsPTZOpen && mPlayWin.getScale() > 1) {
                LogUtils.d("onflingBegin onFlingEnd");
            }
        }

        /**
         * Maps gesture directions to Cloud values; a direction without a case yields null.
         */
        private Cloud direction2Cloud(LCOpenSDK_EventListener.Direction direction) {
            Cloud msg = null;
            switch (direction) {
                case Up:
                    msg = Cloud.up;
                    break;
                case Down:
                    msg = Cloud.down;
                    break;
                case Left:
                    msg = Cloud.left;
                    break;
                case Right:
                    msg = Cloud.right;
                    break;
                case Left_up:
                    msg = Cloud.leftUp;
                    break;
                case Left_down:
                    msg = Cloud.leftDown;
                    break;
                case Right_up:
                    msg = Cloud.rightUp;
                    break;
                case Right_down:
                    msg = Cloud.RightDown;
                    break;
            }
            return msg;
        }

        @Override
        public void onWindowDBClick(int winId,float x, float y) {
            // A double tap toggles the control menu between visible and gone; an INVISIBLE menu is
            // left as it is.
            switch (mLiveMenu.getVisibility()) {
                case View.VISIBLE:
                    mLiveMenu.setVisibility(View.GONE);
                    break;
                case View.GONE:
                    mLiveMenu.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // In landscape, Back returns to portrait instead of closing the screen.
        if ("LANDSCAPE".equals(mLiveScale.getTag())) {
            mOrientation = ORIENTATION.isPortRait;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }
}
