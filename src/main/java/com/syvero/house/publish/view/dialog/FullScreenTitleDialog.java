/*
 * Builds a full-screen white dialog in code: a title row over a body view the caller supplies. In
 * the title row, the text takes all the width to the left of a close label. Set the title and the
 * body before showing the dialog, because both are read when createDialogInner runs.
 */
package com.syvero.house.publish.view.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.libs.view.base.DialogFragmentZhao;

/**
 * A full-screen dialog: a title row with a close button over a body view the caller supplies
 * (a picker, a holder's content view).
 */
public class FullScreenTitleDialog extends DialogFragmentZhao {

    private String titleText;
    private View bodyView;

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public void setBodyView(View bodyView) {
        this.bodyView = bodyView;
    }

    @Override
    public Dialog createDialogInner(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext(), android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = getResources().getDisplayMetrics().density;
        // This is 16dp converted to px with the display density. At density 2.0 it gives 32px on
        // each side of the title row.
        int padding = (int) (16 * density);

        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout titleRow = new LinearLayout(requireContext());
        titleRow.setGravity(Gravity.CENTER_VERTICAL);
        titleRow.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(requireContext());
        title.setText(titleText);
        title.setTextSize(18);
        // Width 0 with weight 1 lets the title fill the row and pushes the close label to the
        // right edge.
        titleRow.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView close = new TextView(requireContext());
        close.setText("关闭");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        titleRow.addView(close);
        root.addView(titleRow);

        if (bodyView != null) {
            // A view can have only one parent, so the body is first detached from any earlier
            // parent. Adding it while it still has a parent throws.
            if (bodyView.getParent() instanceof ViewGroup) {
                ((ViewGroup) bodyView.getParent()).removeView(bodyView);
            }
            // Height 0 with weight 1 makes the body fill all the height left under the title row.
            root.addView(bodyView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
        dialog.setContentView(root);
        return dialog;
    }
}
