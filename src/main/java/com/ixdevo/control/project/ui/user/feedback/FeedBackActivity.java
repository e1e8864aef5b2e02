/*
 * Shows the feedback layout as its own screen, and its only behavior is closing itself. launch
 * opens it from a Context, onCreate inflates the layout and makes the activity the title bar's
 * listener, and onClicked finishes the activity for title-bar action codes 1 and 2 while ignoring
 * every other code.
 */
package com.ixdevo.control.project.ui.user.feedback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.ixdevo.control.project.R;
import com.dalralor.base.project.titlebar.widget.CommonTitleBar;

public class FeedBackActivity extends AppCompatActivity implements CommonTitleBar.OnTitleBarListener {

    private CommonTitleBar commonTitleBar;

    /**
     * The intent carries no extras and no FLAG_ACTIVITY_NEW_TASK, so callers are expected to pass
     * an Activity context.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, FeedBackActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        //注册titleBar
        commonTitleBar = findViewById(R.id.title_bar);
        // This must come after setContentView; before that, findViewById finds no title bar and
        // this call would throw.
        commonTitleBar.setListener(this);
    }

    @Override
    public void onClicked(View v, int action, String title) {
        if (action == 1) {
            finish();
        } else if (action == 2) {
            finish();
        }
    }
}
