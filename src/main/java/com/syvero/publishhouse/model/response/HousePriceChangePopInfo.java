package com.syvero.publishhouse.model.response;

import java.io.Serializable;

/** The price-change / repeat-house notice a response may ask the app to pop up. */
public class HousePriceChangePopInfo implements Serializable {

    /** Whether the notice is to be shown at all. */
    public boolean popup;
    public String title;
    public String text;
    /** Right (confirm) button. */
    public PopButton okButton;
    /** Left (cancel) button. */
    public PopButton cancelButton;
    /** Set by the app: the back key does not close the dialog. */
    public boolean disableBackClick;

    /** A dialog button: its label and the page it opens (may be empty). */
    public static class PopButton implements Serializable {
        public String text;
        public String url;
    }
}
