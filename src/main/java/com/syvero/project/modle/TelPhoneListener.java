package com.syvero.project.modle;

/** The user's answer in a call dialog: call (confirm) or cancel. */
public interface TelPhoneListener {
    void onConfirm();

    void onCancel();
}
