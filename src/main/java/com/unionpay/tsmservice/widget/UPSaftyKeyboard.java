package com.unionpay.tsmservice.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Plain stand-in for the UnionPay safety keyboard (the secure input engine is not part of this
 * build): it keeps the listeners and tells them of show, hide and editor changes through
 * UPSaftyKeyboardHandler on the main thread. It takes no input.
 */
public class UPSaftyKeyboard {

    public interface OnShowListener {
        void onShow();
    }

    public interface OnHideListener {
        void onHide();
    }

    public interface OnEditorListener {
        void onEditorChanged(int index);
    }

    OnShowListener showListener;
    OnHideListener hideListener;
    OnEditorListener editorChangedListener;
    int editorIndex;
    private boolean showing;

    private final Handler handler = new Handler(Looper.getMainLooper(), new UPSaftyKeyboardHandler(this));

    public void setOnShowListener(OnShowListener listener) {
        this.showListener = listener;
    }

    public void setOnHideListener(OnHideListener listener) {
        this.hideListener = listener;
    }

    public void setOnEditorListener(OnEditorListener listener) {
        this.editorChangedListener = listener;
    }

    public void show() {
        showing = true;
        handler.sendEmptyMessage(0);
    }

    public void hide() {
        handler.sendEmptyMessage(1);
    }

    public void changeEditor(int index) {
        handler.sendMessage(Message.obtain(handler, 2, index, 0));
    }

    public boolean isShowing() {
        return showing;
    }

    /** Input is finished: the keyboard is no longer showing. */
    void handleDone() {
        showing = false;
    }
}
