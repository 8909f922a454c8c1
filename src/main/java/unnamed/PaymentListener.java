package unnamed;

/** Progress of a payment: started, then its result (0 paid, -1 failed or cancelled) with a message. */
public interface PaymentListener {
    void onPaymentResult(int resultCode, String message);

    void onPaymentStart();
}
