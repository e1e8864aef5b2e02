/*
 * Hosts the app's main tabbed screen. onCreate chooses the fragment list and tab titles from the
 * stored username, attaches them to a ViewPager and TabLayout, and registers a receiver that
 * closes the activity when the logout broadcast arrives. It also triggers an upgrade check. The
 * receiver registered in onCreate is unregistered in onDestroy. Back presses use a two-press exit
 * guarded by home_exit, which a Timer thread clears again after two seconds.
 */
package com.ixdevo.control.project.ui.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.tencent.bugly.beta.Beta;
import com.ixdevo.control.project.R;
import com.ixdevo.control.project.adapter.MainFragmentPagerAdapter;
import com.ixdevo.control.project.ui.user.UserActivity;
import com.ixdevo.control.project.utils.Prefs;
import com.dalralor.base.project.textview.SuperTextView;
import com.dalralor.base.project.titlebar.widget.CommonTitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * app主页面
 */
public class MainActivity extends AppCompatActivity {

    /**
     * 标题栏控件
     */
    private CommonTitleBar commonTitleBar;
    /**
     * 一键联网按钮
     */
    private SuperTextView one_key_network_tv;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private MainFragmentPagerAdapter mainFragmentPagerAdapter;
    /**
     * Created and registered in onCreate and unregistered in onDestroy, so it lives exactly as
     * long as this activity.
     */
    private LoginOutReceiver loginOutReceiver;
    /** 是否退出主页*/
    private volatile boolean home_exit=false;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        commonTitleBar = findViewById(R.id.title_bar);
        commonTitleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Only action 4 is handled; it opens the user page.
                if(action==4){
                    UserActivity.launch(MainActivity.this);
                }
            }
        });

        //一键联网
        one_key_network_tv= findViewById(R.id.one_key_network_tv);
        //TabLayout布局
        mTabLayout= findViewById(R.id.tab_layout);
        mViewPager= findViewById(R.id.view_pager);

        one_key_network_tv.setOnSuperTextViewClickListener(new SuperTextView.OnSuperTextViewClickListener() {
            @Override
            public void onClickListener(SuperTextView superTextView) {
                superTextView.getId();
            }
        });

        //adapter
        mainFragmentPagerAdapter=new MainFragmentPagerAdapter(getSupportFragmentManager());
        List<Fragment> fragmentList=new ArrayList<>();
        String username=Prefs.with(this).read("username","");
        // A case-insensitive match on this one account name gives two tabs, data and camera,
        // titled from main_title2. Every other user gets three tabs with device control first.
        // Each title array must match its fragment list in count and order.
        if (!TextUtils.isEmpty(username)&&username.equalsIgnoreCase("sys12345678")){//系统用户
            mainFragmentPagerAdapter.setTitles(getResources().getStringArray(R.array.main_title2));
            fragmentList.add(new DeviceDataFragment());
            fragmentList.add(new CameraMonitorFragment());
        }else {//普通用户
            mainFragmentPagerAdapter.setTitles(getResources().getStringArray(R.array.main_title));
            fragmentList.add(new DeviceControlFragment());
            fragmentList.add(new DeviceDataFragment());
            fragmentList.add(new CameraMonitorFragment());
        }
        mainFragmentPagerAdapter.setData(fragmentList);
        mViewPager.setAdapter(mainFragmentPagerAdapter);
        // This is called after the adapter is set, so the tabs are built from the adapter's
        // titles.
        mTabLayout.setupWithViewPager(mViewPager);

        //注册退出登录广播接收者
        loginOutReceiver=new LoginOutReceiver();
        // The action string must equal the one used by whatever sends the logout broadcast, or the
        // activity will not close on logout.
        registerReceiver(loginOutReceiver,new IntentFilter("com.dalralor.project.LOGIN_OUT_ACTION"));

        //检查升级
        Beta.checkUpgrade(false, false);
    }

    @Override
    public void onBackPressed() {
        // A second press within two seconds of the first exits. The first press only sets the
        // flag, shows a toast and schedules the reset.
        if(home_exit){
            super.onBackPressed();
        }else{
            home_exit=true;
            Toast.makeText(this, R.string.home_exit_msg, Toast.LENGTH_SHORT).show();
            //两秒后重置
            final Timer timer = new Timer();
            // Each first press creates a new Timer. Cancelling it inside run lets its thread end
            // after the single reset.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    home_exit=false;
                    timer.cancel();
                }
            }, 2000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(loginOutReceiver);
    }

    /**
     * 用户退出登录广播接收者
     */
    class LoginOutReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast matching the registered filter closes the activity, whatever the
            // intent carries.
            MainActivity.this.finish();
        }
    }
}
