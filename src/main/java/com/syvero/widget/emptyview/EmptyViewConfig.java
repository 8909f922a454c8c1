package com.syvero.widget.emptyview;

/** What an empty-state panel shows; an empty text hides its view. */
public class EmptyViewConfig {
    public int imageResId;
    public CharSequence title;
    public CharSequence subTitle;
    public CharSequence link;
    public CharSequence backupButton;
    public CharSequence mainButton;
}
