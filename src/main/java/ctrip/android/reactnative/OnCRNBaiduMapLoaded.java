package ctrip.android.reactnative;

/** A CRN page host told when a Baidu map on its page has finished loading. */
public interface OnCRNBaiduMapLoaded {
    void onCRNBaiduMapLoaded();
}
