/*
 * Builds its screen in code, without a layout file: a vertical, centred LinearLayout holding a
 * message and a "done" text whose tap finishes the activity. The start helper launches it from a
 * fragment, using the fragment's activity as the intent context.
 */
package com.syvero.publishhouse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syvero.project.BaseActivity;

/**
 * The native "house posted" screen, shown when the post answer carries no success page: a message
 * and a button that closes it.
 */
public class PostSuccessActivity extends BaseActivity {

    public static void start(Fragment fragment) {
        fragment.startActivity(new Intent(fragment.getActivity(), PostSuccessActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView message = new TextView(this);
        message.setText("房源发布成功，请等待审核");
        message.setGravity(Gravity.CENTER);
        root.addView(message);
        TextView done = new TextView(this);
        done.setText("完成");
        done.setGravity(Gravity.CENTER);
        // The done text serves as the only button; finishing returns to the screen below it.
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(done);
        setContentView(root);
    }
}
