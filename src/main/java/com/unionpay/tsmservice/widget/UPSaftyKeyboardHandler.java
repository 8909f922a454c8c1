/*
 * Turns handler messages into UPSaftyKeyboard callbacks: code 0 calls the show listener, code 1
 * the hide listener plus handleDone, and code 2 the editor-changed listener.
 */
package com.unionpay.tsmservice.widget;

import android.os.Handler;
import android.os.Message;

final class UPSaftyKeyboardHandler implements Handler.Callback {
    final UPSaftyKeyboard keyboard;

    UPSaftyKeyboardHandler(UPSaftyKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public final boolean handleMessage(Message message) {
        boolean handled = true;
        // Returning false for unknown codes lets the Handler process them itself.
        switch (message.what) {
            case 0:
                if (this.keyboard.showListener != null) {
                    this.keyboard.showListener.onShow();
                    break;
                }
                break;
            case 1:
                if (this.keyboard.hideListener != null) {
                    this.keyboard.hideListener.onHide();
                }
                // Runs even when no hide listener is set.
                this.keyboard.handleDone();
                break;
            case 2:
                if (this.keyboard.editorChangedListener != null) {
                    // Set only when a listener exists; arg1 3 sets editorIndex to 3 and reports 3.
                    this.keyboard.editorIndex = message.arg1;
                    this.keyboard.editorChangedListener.onEditorChanged(this.keyboard.editorIndex);
                    break;
                }
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }
}
