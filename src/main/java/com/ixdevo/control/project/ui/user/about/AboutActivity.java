/*
 * About screen that shows the app's version name and the update status held by the Bugly Beta SDK,
 * and lets the user start a manual update check. onCreate fills the version line and the update
 * row once; tapping the update row calls Beta.checkUpgrade, while the title bar's actions close
 * the screen.
 */
package com.ixdevo.control.project.ui.user.about;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.apkfuns.logutils.LogUtils;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.ixdevo.control.project.R;
import com.ixdevo.control.project.utils.AppUtils;
import com.dalralor.base.project.textview.SuperTextView;
import com.dalralor.base.project.titlebar.widget.CommonTitleBar;

public class AboutActivity extends AppCompatActivity implements CommonTitleBar.OnTitleBarListener, SuperTextView.OnSuperTextViewClickListener {

    private CommonTitleBar commonTitleBar;

    private SuperTextView checkUpdateTv;
    private SuperTextView appVersionInfoTv;

    public static void launch(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        commonTitleBar = findViewById(R.id.title_bar);
        commonTitleBar.setListener(this);

        // The version row gets no click listener, so only the update row responds to taps.
        appVersionInfoTv = findViewById(R.id.about_app_info_tv);

        checkUpdateTv = findViewById(R.id.about_check_update_tv);
        checkUpdateTv.setOnSuperTextViewClickListener(this);

        // Both run once per creation, after the row views have been looked up.
        initAppInfo();
        initUpdate();
    }

    private void initUpdate() {
        // A null upgrade info means the SDK knows of no newer version, so the row shows the plain
        // description in gray; otherwise it shows the new-version label in bold red.
        UpgradeInfo upgradeInfo = Beta.getUpgradeInfo();
        if (upgradeInfo == null) {
            LogUtils.i("无更新");
            checkUpdateTv.setRightString(getString(R.string.about_update_desc));
            checkUpdateTv.setRightTextColor(R.color.gray);
            checkUpdateTv.setRightTextIsBold(false);
        } else {
            LogUtils.i("有新版本更新" + upgradeInfo.toString());
            checkUpdateTv.setRightString(getString(R.string.new_version));
            checkUpdateTv.setRightTextColor(R.color.red_btn);
            checkUpdateTv.setRightTextIsBold(true);
        }
    }

    private void initAppInfo() {
        // The version name from AppUtils is substituted into the about_app_version format string;
        // for a version name of 1.2.0, that value fills the string's placeholder.
        appVersionInfoTv.setCenterBottomString(getResources().getString(R.string.about_app_version, AppUtils.getVerName(this)));
    }

    @Override
    public void onClicked(View v, int action, String extra) {
        // Title bar actions 1 and 2 both close the screen; other codes are ignored.
        if (action == 1) {
            finish();
        } else if (action == 2) {
            finish();
        }
    }

    @Override
    public void onClickListener(SuperTextView superTextView) {
        int id = superTextView.getId();

        // Only the update row is matched; taps from any other id do nothing.
        if (id == R.id.about_check_update_tv) {
            checkUpdate();
        }
    }

    /**
     * Asks the Bugly Beta SDK to check for an upgrade on demand; this method itself does not
     * change the row text.
     */
    private void checkUpdate() {
        //手动检查更新
        Beta.checkUpgrade();
    }
}
