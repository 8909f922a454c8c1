/*
 * Builds a small form in code: a title, an EditText for the community name and a submit text
 * button. Submitting only passes the trimmed text and this dialog to the listener. The dialog
 * stays open and empty text is passed on unchanged.
 */
package com.syvero.house.publish.post.v.view;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.syvero.base.util.ScreenUtils;
import com.syvero.widget.dialog.BaseDialogFragment;

/**
 * Lets the merchant report the community the house really belongs to: a text box and a submit
 * button, which hands the text and this dialog to the listener (the listener closes it once the
 * report is sent).
 */
public class HouseCommunityReportDialog extends BaseDialogFragment {

    private final OnReportClickListener listener;

    public interface OnReportClickListener {
        void onReport(String description, DialogFragment dialogFragment);
    }

    public HouseCommunityReportDialog(OnReportClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            // getDialog() is null when the fragment is shown as a plain embedded fragment, hence
            // the check before removing the title bar.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        LinearLayout content = new LinearLayout(inflater.getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        int padding = ScreenUtils.dp2px(16.0f);
        content.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(inflater.getContext());
        title.setText("上报小区");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        content.addView(title);
        // Declared final so the submit listener can read its text at tap time.
        final EditText input = new EditText(inflater.getContext());
        input.setHint("请填写房源所属小区名称");
        content.addView(input);
        TextView submit = new TextView(inflater.getContext());
        submit.setText("提交");
        submit.setGravity(Gravity.CENTER);
        submit.setTextColor(Color.parseColor("#FD8238"));
        submit.setPadding(0, padding, 0, 0);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // trim drops surrounding spaces, so input of only spaces arrives as an empty
                    // string; HouseCommunityReportDialog.this is the dialog, not the anonymous
                    // listener.
                    listener.onReport(input.getText().toString().trim(), HouseCommunityReportDialog.this);
                }
            }
        });
        content.addView(submit);
        return content;
    }
}
