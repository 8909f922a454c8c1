package com.syvero.publishhouse.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import unnamed.R;

/**
 * The photo requirements of the upload page (how many photos, which sizes, no watermarks), shown
 * over the page; its button closes it.
 */
public class UploadTipsDialog extends Dialog {

    public UploadTipsDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.publish_dialog_upload_tips);
        setCanceledOnTouchOutside(true);
        findViewById(R.id.upload_tips_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
