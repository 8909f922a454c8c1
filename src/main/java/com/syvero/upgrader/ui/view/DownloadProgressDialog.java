/*
 * Shows a progress dialog with a custom layout: a message text and a second text view that acts as
 * a button. In normal mode a tap on that view calls the OnKnowListener. In wait mode the view
 * instead shows fixed wait text and gets no click handler. setMessage may be called before or
 * after onCreate, because the message is cached and applied once the views exist. The listener is
 * read at tap time, so setListener can be called after the dialog is shown.
 */
package com.syvero.upgrader.ui.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syvero.upgrader.R;

public class DownloadProgressDialog extends ProgressDialog {
    private TextView messageView;
    private TextView knowView;
    private Context context;
    private OnKnowListener listener;
    private CharSequence pendingMessage;

    public void setListener(OnKnowListener listener) {
        this.listener = listener;
    }

    /**
     * Fixed at construction and read only in onCreate, so it picks one of the two behaviours for
     * this dialog.
     */
    private boolean waitMode = false;

    public DownloadProgressDialog(@NonNull Context context, int themeResId, boolean waitMode) {
        super(context, themeResId);
        this.context = context;
        this.waitMode = waitMode;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before any content is set, so it comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download_dialog);
        setCanceledOnTouchOutside(false);
        messageView = findViewById(R.id.tv_progress);
        knowView = findViewById(R.id.tv_know);
        // Applies a message passed to setMessage before the dialog was created, when messageView
        // was still null.
        if (pendingMessage != null) {
            messageView.setText(pendingMessage);
        }
        if (!waitMode) {
            knowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onKnow();
                    }
                }
            });
        } else {
            // In wait mode no click listener is attached, so a tap on this view does nothing and
            // the listener is never called.
            knowView.setText("请等待片刻");
        }
    }

    @Override
    public void setMessage(CharSequence message) {
        super.setMessage(message);
        // messageView exists only after onCreate. A message set before the dialog is shown
        // is kept and applied in onCreate.
        pendingMessage = message;
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    public interface OnKnowListener {
        void onKnow();
    }
}
