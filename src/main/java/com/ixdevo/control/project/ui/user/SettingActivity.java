/*
 * Settings screen that lets the user wipe the HTTP response cache or open a share sheet, and
 * closes itself when the title bar reports an action. onCreate registers this activity as the
 * listener for the title bar and for both rows, so every tap comes back through onClicked or
 * onClickListener. Those two methods dispatch by action code or view id to finish, clearCache or
 * shareApp. The cache is wiped only after the user confirms in a dialog.
 */
package com.ixdevo.control.project.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.DialogSettings;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.ShareDialog;
import com.liqi.nohttputils.RxNoHttpUtils;
import com.ixdevo.control.project.R;
import com.dalralor.base.project.textview.SuperTextView;
import com.dalralor.base.project.titlebar.widget.CommonTitleBar;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends AppCompatActivity implements CommonTitleBar.OnTitleBarListener, SuperTextView.OnSuperTextViewClickListener {

    private CommonTitleBar commonTitleBar;
    private SuperTextView userClearTv;
    private SuperTextView userShareTv;

    /**
     * Static helper so callers such as UserActivity's settings row can open this screen from a
     * Context without building the Intent themselves.
     */
    public static void launch(Context activity) {
        Intent intent = new Intent(activity, SettingActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, otherwise they return null
        // and the listener calls throw.
        setContentView(R.layout.activity_setting);

        commonTitleBar = findViewById(R.id.title_bar);
        commonTitleBar.setListener(this);

        userClearTv = findViewById(R.id.user_cache_tv);
        userClearTv.setOnSuperTextViewClickListener(this);

        userShareTv = findViewById(R.id.user_share_tv);
        userShareTv.setOnSuperTextViewClickListener(this);
    }

    @Override
    public void onClicked(View v, int action, String extra) {
        // Title bar callback: action codes 1 and 2 both close the screen, and any other code is
        // ignored.
        if (action == 1) {
            finish();
        } else if (action == 2) {
            finish();
        }
    }

    @Override
    public void onClickListener(SuperTextView superTextView) {
        // Both rows share one listener, so the view id is what tells them apart; an id not matched
        // here does nothing.
        int id = superTextView.getId();

        if (id == R.id.user_cache_tv) {
            clearCache();
        } else if (id == R.id.user_share_tv) {
            shareApp();
        }
    }

    private void clearCache() {
        // Confirmation dialog: the cache is removed only inside the OK listener, so Cancel leaves
        // it untouched.
        MessageDialog.show(this, getString(R.string.tips),
                getString(R.string.user_clear_cache_message),
                getString(R.string.ok),
                getString(R.string.cancel)).setOnOkButtonClickListener(new OnDialogButtonClickListener() {
            @Override
            public boolean onClick(BaseDialog baseDialog, View v) {
                // Clears every cached response held by the RxNoHttpUtils library, then reports
                // success with a short toast.
                RxNoHttpUtils.removeAllCacheData();
                Toast.makeText(SettingActivity.this, getString(R.string.user_clear_cache_success),
                        Toast.LENGTH_SHORT).show();
                return false;
            }
        });
    }

    private void shareApp() {
        // Share targets are shown in the order added, each with a drawable icon and a text label.
        List<ShareDialog.Item> items = new ArrayList<>();
        items.add(new ShareDialog.Item(this, R.drawable.img_email_material, "邮件"));
        items.add(new ShareDialog.Item(this, R.drawable.img_qq_material, "QQ"));
        items.add(new ShareDialog.Item(this, R.drawable.img_wechat_material, "微信"));
        items.add(new ShareDialog.Item(this, R.drawable.img_weibo_material, "微博"));

        // The sheet is built with the material style so its look matches the item icons chosen
        // above.
        ShareDialog.build(this).setStyle(DialogSettings.STYLE.STYLE_MATERIAL)
                .setItems(items)
                .setOnItemClickListener(new ShareDialog.OnItemClickListener() {
                    @Override
                    public boolean onClick(ShareDialog shareDialog, int index, ShareDialog.Item item) {
                        return false;
                    }
                }).show();
    }
}
