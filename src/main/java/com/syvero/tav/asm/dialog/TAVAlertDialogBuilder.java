/*
 * Wraps each dialog button's click listener so the click is logged through recordDialog before the
 * caller's listener runs, and hosts the recordDialog helper that TAVDialog and TAVAlertDialog call
 * after show to log their exposures. Resource-id overloads resolve the text and route through the
 * CharSequence overloads, so every button path passes through the same wrapper.
 */
package com.syvero.tav.asm.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;

import com.syvero.tav.uelog.TAVOpenApi;

import org.json.JSONException;
import org.json.JSONObject;

/** An AlertDialog.Builder whose buttons record their clicks in the UE log before they act. */
public class TAVAlertDialogBuilder extends AlertDialog.Builder {

    public TAVAlertDialogBuilder(Context context) {
        super(context);
    }

    public TAVAlertDialogBuilder(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public AlertDialog.Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        return super.setPositiveButton(text, recording(text, listener));
    }

    @Override
    public AlertDialog.Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        // Resolving the text here and calling the CharSequence overload, rather than the super int
        // overload, both applies the wrapper and gives it the text to log.
        return setPositiveButton(getContext().getText(textId), listener);
    }

    @Override
    public AlertDialog.Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        return super.setNegativeButton(text, recording(text, listener));
    }

    @Override
    public AlertDialog.Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        return setNegativeButton(getContext().getText(textId), listener);
    }

    @Override
    public AlertDialog.Builder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
        return super.setNeutralButton(text, recording(text, listener));
    }

    @Override
    public AlertDialog.Builder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
        return setNeutralButton(getContext().getText(textId), listener);
    }

    private static DialogInterface.OnClickListener recording(final CharSequence text,
                                                             final DialogInterface.OnClickListener listener) {
        // A wrapper is built even for a null listener, so a button with no action still has its
        // click logged.
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The click is logged first, so the log line exists even if the caller's listener
                // throws.
                if (dialog instanceof Dialog) {
                    recordDialog((Dialog) dialog, "click", text);
                }
                if (listener != null) {
                    listener.onClick(dialog, which);
                }
            }
        };
    }

    /** One UE-log event on a dialog: its class and, for a click, the button's text. */
    static void recordDialog(Dialog dialog, String type, CharSequence button) {
        Window window = dialog.getWindow();
        // No window means no decor view to attach the event to, so nothing is logged.
        if (window == null) {
            return;
        }
        JSONObject data = new JSONObject();
        try {
            data.put("dialog", dialog.getClass().getSimpleName());
            if (button != null) {
                data.put("button", button.toString());
            }
        } catch (JSONException e) {
            // A failed JSON build drops the event rather than logging partial data.
            return;
        }
        TAVOpenApi.manualStatistics(window.getDecorView(), type, data);
    }
}
