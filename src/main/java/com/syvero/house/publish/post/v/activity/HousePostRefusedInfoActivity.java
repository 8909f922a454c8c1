/*
 * Lays out the three strings passed by startMe in a scrolling column built in code: the title, the
 * caption and the reasons. The title is also set as the window title and shown again as the first
 * line. A missing extra shows as an empty line.
 */
package com.syvero.house.publish.post.v.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syvero.base.util.ScreenUtils;
import com.syvero.project.BaseActivity;

/**
 * Shows why a posted house was sent back: a page title, a caption and the reasons text.
 */
public class HousePostRefusedInfoActivity extends BaseActivity {

    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_SUB_TITLE = "subTitle";
    private static final String EXTRA_CONTENT = "content";

    /**
     * The fragment's getActivity() is the intent's context, so the fragment must be attached to an
     * activity when this is called.
     */
    public static void startMe(Fragment fragment, String title, String subTitle, String content) {
        Intent intent = new Intent(fragment.getActivity(), HousePostRefusedInfoActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_SUB_TITLE, subTitle);
        intent.putExtra(EXTRA_CONTENT, content);
        fragment.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        setTitle(intent.getStringExtra(EXTRA_TITLE));
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = ScreenUtils.dp2px(16.0f);
        content.setPadding(padding, padding, padding, padding);
        content.addView(text(intent.getStringExtra(EXTRA_TITLE), 18, "#222222"));
        content.addView(text(intent.getStringExtra(EXTRA_SUB_TITLE), 14, "#666666"));
        content.addView(text(intent.getStringExtra(EXTRA_CONTENT), 14, "#222222"));
        ScrollView scrollView = new ScrollView(this);
        // The column sits inside a ScrollView, so a long reasons text scrolls instead of being cut
        // off.
        scrollView.addView(content);
        setContentView(scrollView);
    }

    /**
     * Builds one paragraph. The size is in sp, the colour is a hex string parsed by
     * Color.parseColor, and an 8dp bottom padding separates it from the next paragraph.
     */
    private TextView text(String value, int sizeSp, String color) {
        TextView textView = new TextView(this);
        textView.setText(value);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        textView.setTextColor(Color.parseColor(color));
        textView.setPadding(0, 0, 0, ScreenUtils.dp2px(8.0f));
        return textView;
    }
}
