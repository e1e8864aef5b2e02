/*
 * User profile hub that shows the signed-in user's name, company and avatar fetched from the
 * server, flags the about row when an update is pending, and routes row taps to other screens or
 * to sign-out. onCreate binds all nine rows to this activity as their click listener, then styles
 * the header, starts the profile request and reads update state, in that order. The session id and
 * user id sent with the request come from Prefs, which sign-out clears in full. The server reply
 * is parsed by setUserInfo, and any failure there is turned into a logged error rather than a
 * crash.
 */
package com.ixdevo.control.project.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.ixdevo.control.project.R;
import com.ixdevo.control.project.ui.user.about.AboutActivity;
import com.ixdevo.control.project.ui.user.feedback.FeedBackActivity;
import com.ixdevo.control.project.ui.user.help.HelpActivity;
import com.ixdevo.control.project.ui.user.login.LoginActivity;
import com.ixdevo.control.project.ui.user.message.MessageActivity;
import com.ixdevo.control.project.utils.JsonHelper;
import com.ixdevo.control.project.utils.Prefs;
import com.dalralor.base.http.ApiClient;
import com.dalralor.base.http.HttpCallback;
import com.dalralor.base.http.error.HttpError;
import com.dalralor.base.http.model.user.UserInfo;
import com.dalralor.base.http.request.UserInfoRequest;
import com.dalralor.base.project.textview.SuperTextView;
import com.dalralor.base.project.titlebar.widget.CommonTitleBar;

import java.util.List;

public class UserActivity extends AppCompatActivity implements CommonTitleBar.OnTitleBarListener, SuperTextView.OnSuperTextViewClickListener {

    private CommonTitleBar commonTitleBar;

    private SuperTextView userInfoTv;
    private SuperTextView userMessageTv;
    private SuperTextView userFeedbackTv;
    private SuperTextView userClearTv;
    private SuperTextView userShareTv;
    private SuperTextView userAboutUsTv;
    private SuperTextView userHelpTv;
    private SuperTextView userExitTv;
    private SuperTextView userSettingTv;

    public static void launch(Context activity) {
        Intent intent = new Intent(activity, UserActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById call below, or every row lookup
        // returns null.
        setContentView(R.layout.activity_user);

        commonTitleBar = findViewById(R.id.title_bar);
        commonTitleBar.setListener(this);

        userInfoTv = findViewById(R.id.user_info_tv);
        userInfoTv.setOnSuperTextViewClickListener(this);

        userMessageTv = findViewById(R.id.user_message_tv);
        userMessageTv.setOnSuperTextViewClickListener(this);

        userFeedbackTv = findViewById(R.id.user_feedback_tv);
        userFeedbackTv.setOnSuperTextViewClickListener(this);

        userClearTv = findViewById(R.id.user_cache_tv);
        userClearTv.setOnSuperTextViewClickListener(this);

        userShareTv = findViewById(R.id.user_share_tv);
        userShareTv.setOnSuperTextViewClickListener(this);

        userAboutUsTv = findViewById(R.id.user_about_tv);
        userAboutUsTv.setOnSuperTextViewClickListener(this);

        userHelpTv = findViewById(R.id.user_help_tv);
        userHelpTv.setOnSuperTextViewClickListener(this);

        userExitTv = findViewById(R.id.user_exit_tv);
        userExitTv.setOnSuperTextViewClickListener(this);

        userSettingTv = findViewById(R.id.user_setting_tv);
        userSettingTv.setOnSuperTextViewClickListener(this);

        // These three calls run only after every row has been looked up, because each of them
        // writes to row views; requestUserInfo may also update userInfoTv later from its callback.
        initLayoutStatus();
        requestUserInfo();
        initUpdate();
    }

    private void initUpdate() {
        // Reads the upgrade info the Bugly Beta SDK already holds instead of asking a server; null
        // means no pending upgrade, so the about row's badge text and background are cleared,
        // while any non-null value shows the new-version label on a rounded background.
        UpgradeInfo upgradeInfo = Beta.getUpgradeInfo();
        if (upgradeInfo == null) {
            LogUtils.i("无更新");
            userAboutUsTv.setRightString("");
            userAboutUsTv.setDefaultBackground(null);
        } else {
            LogUtils.i("有新版本更新");
            userAboutUsTv.setRightString(getString(R.string.update_new));
            userAboutUsTv.setDefaultBackground(getDrawable(R.drawable.shape_cycle_rectangle));
        }
    }

    private void initLayoutStatus() {
        // Makes the name line of the profile row bold before any data arrives, so the server reply
        // only has to set text.
        userInfoTv.setLeftTopTextIsBold(true);
    }

    @Override
    public void onClicked(View v, int action, String extra) {
        // Title bar callback: action codes 1 and 2 both close this screen; other codes are
        // ignored.
        if (action == 1) {
            finish();
        } else if (action == 2) {
            finish();
        }
    }

    @Override
    public void onClickListener(SuperTextView superTextView) {
        // One listener serves all nine rows, so dispatch is by view id; rows that lead elsewhere
        // use the target screen's static launch helper.
        int id = superTextView.getId();

        if (id == R.id.user_info_tv) {
        } else if (id == R.id.user_message_tv) {
            MessageActivity.launch(this);
        } else if (id == R.id.user_feedback_tv) {
            FeedBackActivity.launch(this);
        } else if (id == R.id.user_cache_tv) {
        } else if (id == R.id.user_share_tv) {
        } else if (id == R.id.user_about_tv) {
            AboutActivity.launch(this);
        } else if (id == R.id.user_help_tv) {
            HelpActivity.launch(this);
        } else if (id == R.id.user_exit_tv) {
            exitApp();
        } else if (id == R.id.user_setting_tv) {
            SettingActivity.launch(this);
        }
    }

    private void exitApp() {
        // Sign-out work happens only in the OK listener; Cancel closes the dialog with nothing
        // changed.
        MessageDialog.show(this, getString(R.string.tips),
                getString(R.string.user_exit_message),
                getString(R.string.ok),
                getString(R.string.cancel)).setOnOkButtonClickListener(new OnDialogButtonClickListener() {
            @Override
            public boolean onClick(BaseDialog baseDialog, View v) {
                // Clears every stored preference, including JSESSIONID and user_id, so a later
                // requestUserInfo would send empty strings; then opens the login screen,
                // broadcasts the LOGIN_OUT_ACTION intent so any registered receiver can react, and
                // finally finishes this screen so Back does not return to it.
                Prefs.with(UserActivity.this).clear();

                //跳到登录页面
                LoginActivity.launch(UserActivity.this);

                //发送广播
                sendBroadcast(new Intent("com.dalralor.project.LOGIN_OUT_ACTION"));

                //finish
                finish();
                return false;
            }
        });
    }

    private void requestUserInfo() {
        // Shows a wait dialog for the duration of the request; it is dismissed in the callback's
        // onFinish.
        WaitDialog.show(this, R.string.processing);

        // Missing keys fall back to empty strings, so the request is still sent when no session
        // has been stored.
        String sid = Prefs.with(this).read("JSESSIONID", "");
        String userId = Prefs.with(this).read("user_id", "");

        UserInfoRequest request = new UserInfoRequest(sid, userId);

        ApiClient.getHttpClient().getUserInfo(request, new HttpCallback<String>() {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                // Any exception thrown while logging or parsing the reply is routed to onError
                // with a generic message, so a malformed payload only produces an error log.
                try {
                    LogUtils.i("用户信息请求成功");
                    LogUtils.json(data);

                    setUserInfo(data);
                } catch (Exception e) {
                    onError(new HttpError(getString(R.string.request_data_error)));
                }
            }

            @Override
            public void onError(HttpError httpError) {
                super.onError(httpError);
                LogUtils.e("请求用户信息失败：" + httpError.toString());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Dismisses the wait dialog shown at the start of requestUserInfo.
                WaitDialog.dismiss();
            }
        });
    }

    private void setUserInfo(String data) {
        // The reply is expected to be a JSON array of UserInfo, of which only the first element is
        // used; a null or empty list returns early and leaves the row as it was.
        List<UserInfo> userInfoList = JsonHelper.fromJson(data, new TypeToken<List<UserInfo>>() {
        }.getType());

        if (userInfoList == null || userInfoList.size() <= 0) {
            return;
        }

        UserInfo userInfo = userInfoList.get(0);

        // A null or empty name or company name is shown as an empty string, so the row never
        // displays a null value.
        userInfoTv.setLeftTopString(TextUtils.isEmpty(userInfo.name) ? "" : userInfo.name);
        userInfoTv.setLeftBottomString(TextUtils.isEmpty(userInfo.companyName) ? "" : userInfo.companyName);

        // Glide loads the photo URL into the row's left icon, showing the default head image until
        // the load completes.
        Glide.with(this).load(userInfo.photo).placeholder(R.drawable.img_default_head)
                .into(userInfoTv.getLeftIconIV());
    }
}
