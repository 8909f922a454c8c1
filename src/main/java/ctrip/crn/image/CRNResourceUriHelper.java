package ctrip.crn.image;

/**
 * App-wide settings for CRN resources: the image URI handler the app installs and the text of
 * the keyboard's finish key in CRN text inputs.
 */
public class CRNResourceUriHelper {

    private static volatile CRNImageResourceHandler sImageResourceHandler;
    private static volatile String sKeyboardEditTextContent;

    public static void seCRNImageResourceHandler(CRNImageResourceHandler handler) {
        sImageResourceHandler = handler;
    }

    public static void setKeyboardEditTextContent(String content) {
        sKeyboardEditTextContent = content;
    }
}
