package com.syvero.hotel.paylibrary;

/** Result of a payment started through PayManager: code 0 paid, -1 failed, with the message. */
public interface PayListener {
    void onPayResult(int resultCode, String message);

    void onCancel();
}
