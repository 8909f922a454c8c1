package com.syvero.messagemodule.business.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.syvero.messagemodule.business.ui.fragment.SmartReplyFragment;
import com.syvero.project.BaseActivity;

/** Reply management of the IM module (route imAutoReplyManage); hosts the reply list, opened on the tab handed in. */
public class IMReplayActivity extends BaseActivity {
    public static final String EXTRA_TAB = "tab";

    public static void startMe(Context context, String tab) {
        Intent intent = new Intent(context, IMReplayActivity.class);
        intent.putExtra(EXTRA_TAB, tab);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(android.R.id.content + 1);
        setContentView(container);
        if (savedInstanceState == null) {
            SmartReplyFragment fragment = new SmartReplyFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commit();
        }
    }
}
