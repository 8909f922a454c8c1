/*
 * Takes the edit URL and the completeness from a HouseViewContent as intent extras, and builds a
 * centred two-line layout in code. A tap on the second line is routed to the edit URL through
 * UrlRouter. Open it through start, because onCreate reads only the extras that start writes.
 */
package com.syvero.house.publish.post.v.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.project.BaseActivity;
import com.syvero.project.router.UrlRouter;
import com.syvero.publishhouse.model.response.HouseViewContent;

import java.util.Locale;

/**
 * The check-in guide of a house being published: how far the guide is filled in, and a button
 * that opens the guide's edit page (its text "查看" once complete, else "继续").
 */
public class HouseCheckInGuideActivity extends BaseActivity {

    private static final String IN_EDIT_URL = "checkinEditUrl";
    private static final String IN_COMPLETENESS = "checkinCompleteness";

    public static void start(HouseViewContent content, Context context) {
        Intent intent = new Intent(context, HouseCheckInGuideActivity.class);
        intent.putExtra(IN_EDIT_URL, content.checkinEditUrl);
        intent.putExtra(IN_COMPLETENESS, content.checkinCompleteness);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // editUrl is final because the click listener captures it. If the extra is missing it
        // stays null, and null is what the tap hands to the router.
        final String editUrl = getIntent().getStringExtra(IN_EDIT_URL);
        // Completeness is a fraction where 1 means done. It defaults to 0 when the extra is
        // missing, so the page then shows 0% and 继续.
        double completeness = getIntent().getDoubleExtra(IN_COMPLETENESS, 0);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView progress = new TextView(this);
        progress.setGravity(Gravity.CENTER);
        // The value is capped at 1 before scaling, so 0.456 shows 46% and 1.3 shows 100%.
        // Math.round returns a long, which %d accepts.
        progress.setText(String.format(Locale.getDefault(), "入住指南已完成%d%%", Math.round(Math.min(completeness, 1) * 100)));
        root.addView(progress);
        TextView edit = new TextView(this);
        edit.setGravity(Gravity.CENTER);
        edit.setText(completeness >= 1 ? "查看" : "继续");
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlRouter.with(HouseCheckInGuideActivity.this).open(editUrl);
            }
        });
        root.addView(edit);
        setContentView(root);
    }
}
