package quicklogin;

/**
 * The host of the quick-login pages (phone number, image code, SMS code): the pages hand it the
 * number and the codes, and it switches the page and sends the requests.
 */
public interface ChangeFragmentListener {

    /** Closes the whole quick-login dialog. */
    void dismissDlg();

    /** The image code was typed; the SMS code is asked for again with it. */
    void onImgVerifyOk(String imgCode, String imgToken);

    /** Asks for the SMS code again with the saved number. */
    void onRequestMsgCode();

    /** Saves the number the next requests use; mobile344 is the number as shown (3-4-4 split). */
    void setMobileInfo(String mobile, String countryCode, String mobile344);

    /** Sends the SMS code to mobile; the image code and its token may be null. */
    void requestSendCode(String mobile, String countryCode, String imgCode, String imgToken);
}
