/*
 * Signs a user in with a name and password and keeps login state in Prefs. initData pre-fills both
 * fields and the checkbox from the stored "username", "password" and "remember_password". The
 * login button runs isCheckInput and then requestLogin. requestLogin shows a wait dialog and posts
 * a UserLoginRequest through ApiClient. When the reply parses to a successful LoginInfo, it writes
 * the username, the remember flag with the password, JSESSIONID and user_id, then opens
 * MainActivity and finishes. Rejections, parse failures and HTTP errors each end in a toast, and
 * onFinish dismisses the dialog.
 */
package com.ixdevo.control.project.ui.user.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;

import com.apkfuns.logutils.LogUtils;
import com.kongzue.dialog.v3.WaitDialog;
import com.ixdevo.control.project.R;
import com.ixdevo.control.project.ui.main.MainActivity;
import com.ixdevo.control.project.utils.JsonHelper;
import com.ixdevo.control.project.utils.Prefs;
import com.dalralor.base.http.ApiClient;
import com.dalralor.base.http.HttpCallback;
import com.dalralor.base.http.error.HttpError;
import com.dalralor.base.http.model.user.LoginInfo;
import com.dalralor.base.http.request.UserLoginRequest;
import com.dalralor.base.project.textview.SuperButton;
import com.dalralor.base.project.titlebar.widget.CommonTitleBar;

public class LoginActivity extends AppCompatActivity implements CommonTitleBar.OnTitleBarListener,View.OnClickListener {

    private CommonTitleBar commonTitleBar;
    private AppCompatEditText login_name_et;
    private AppCompatEditText login_password_et;
    private SuperButton login_btn;
    private AppCompatCheckBox login_remember_password_cb;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        //注册titleBar
        commonTitleBar = findViewById(R.id.title_bar);
        commonTitleBar.setListener(this);
        login_name_et = findViewById(R.id.login_name_et);
        login_password_et = findViewById(R.id.login_password_et);
        login_btn = findViewById(R.id.login_btn);
        login_btn.setOnClickListener(this);
        login_remember_password_cb = findViewById(R.id.login_remember_password_cb);
        // Unchecking the box empties the password field at once, and checking it again does not
        // bring the text back.
        login_remember_password_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (!b) {
                    LogUtils.i("未选中记住密码");
                    login_password_et.setText("");
                }
            }
        });
        // This runs after the checkbox listener is attached, so restoring the checked state goes
        // through the same listener as a user tap.
        initData();
    }

    private void initData() {

        // Both reads default to "", so on a first launch the fields are empty and the checkbox is
        // unchecked.
        login_name_et.setText(Prefs.with(this).read("username", ""));
        login_password_et.setText(Prefs.with(this).read("password", ""));
        login_remember_password_cb.setChecked(Prefs.with(this).readBoolean("remember_password",false));
    }

    @Override
    public void onClicked(View v, int action, String title) {
        if (action == 1) {
            finish();
        } else if (action == 2) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Only login_btn is registered with this listener, so any other id falls through to
        // default and does nothing.
        switch (v.getId()) {
            case R.id.login_btn:
                // 登录校验
                if (isCheckInput()) {
                    // 进行登录请求
                    requestLogin(login_name_et.getText().toString(), login_password_et.getText().toString());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Trimming is applied only for this emptiness test. For example, "  " is rejected, while " bob
     * " passes and requestLogin sends it with its spaces.
     */
    private boolean isCheckInput() {
        if (TextUtils.isEmpty(login_name_et.getText().toString().trim())) {
            Toast.makeText(this, "账号不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(login_password_et.getText().toString().trim())) {
            Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void requestLogin(String login_name, String login_pass) {
        // The dialog is dismissed in the callback's onFinish, not in onSuccess or onError.
        WaitDialog.show(this, R.string.processing);
        UserLoginRequest request = new UserLoginRequest(
                login_name, login_pass
        );
        ApiClient.getHttpClient().userLogin(request, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    // A malformed body, or a reply with a null info or body, throws here and lands
                    // in the catch below.
                    LoginInfo info = JsonHelper.fromJson(result, LoginInfo.class);
                    if (info.success) {
                        // 登录成功
                        // 保存用户详情
                        Prefs.with(LoginActivity.this).write("username", login_name);
                        // 保存记住密码的内容
                        if (login_remember_password_cb.isChecked()) {
                            LogUtils.i("保存记住密码内容");
                            Prefs.with(LoginActivity.this).writeBoolean("remember_password",true);
                            Prefs.with(LoginActivity.this).write("password", login_pass);
                        } else {
                            // When the box is unchecked, the saved password is overwritten with an
                            // empty string, so initData pre-fills nothing next time.
                            Prefs.with(LoginActivity.this).writeBoolean("remember_password",false);
                            Prefs.with(LoginActivity.this).write("password", "");
                        }
                        // 保存Cookie ID
                        Prefs.with(LoginActivity.this).write("JSESSIONID", info.body.JSESSIONID);
                        // 保存User ID
                        Prefs.with(LoginActivity.this).write("user_id", info.body.id);
                        Toast.makeText(LoginActivity.this, getString(R.string.login_success_msg), Toast.LENGTH_SHORT).show();
                        // JSESSIONID and user_id are written before the main screen opens, and
                        // MessageActivity reads JSESSIONID for its own request.
                        MainActivity.launch(LoginActivity.this);
                        // Finishing removes the login screen from the back stack, so Back from
                        // MainActivity does not return here.
                        finish();
                    } else {
                        // A reply the server marks unsuccessful shows its own msg directly,
                        // without going through onError.
                        Toast.makeText(LoginActivity.this, info.msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception exception) {
                    // This calls the callback's own onError, so a parse failure gets the same
                    // toast as a transport error.
                    onError(new HttpError(getString(R.string.request_data_error)));
                }
            }

            @Override
            public void onError(HttpError error) {
                super.onError(error);
                Toast.makeText(LoginActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                WaitDialog.dismiss();
            }
        });
    }
}
