package com.syvero.hotel.paylibrary;

/**
 * Told how a payment started by PayManager ended: resultCode 0 paid, -1 failed (with the text to
 * show), and onCancel when the user left the payment.
 */
public interface PayListener {

    void onPayResult(int resultCode, String message);

    void onCancel();
}
