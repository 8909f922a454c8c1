package loginutil;

/** Told whether the carrier could give the device's phone number for one-key login. */
public interface PhoneInfoCallback {
    void onGetPhoneInfoComplete(boolean isSuccess);
}
