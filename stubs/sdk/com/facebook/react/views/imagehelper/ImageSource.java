// Stand-in for React Native's image source of an image view (its uri string).
package com.facebook.react.views.imagehelper;

public class ImageSource {
    private final String mSource;

    public ImageSource(String source) {
        mSource = source;
    }

    public String getSource() {
        return mSource;
    }
}
