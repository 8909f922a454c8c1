// Stand-in for RongCloud's copy of Universal Image Loader (io.rong.imageloader; not served by any registry): the
// placeholder images of a display call.
package io.rong.imageloader.core;

public final class DisplayImageOptions {
    final int imageOnLoading;
    final int imageForEmptyUri;
    final int imageOnFail;

    private DisplayImageOptions(Builder b) {
        imageOnLoading = b.imageOnLoading;
        imageForEmptyUri = b.imageForEmptyUri;
        imageOnFail = b.imageOnFail;
    }

    public static class Builder {
        private int imageOnLoading;
        private int imageForEmptyUri;
        private int imageOnFail;

        public Builder showImageOnLoading(int resId) { imageOnLoading = resId; return this; }

        public Builder showImageForEmptyUri(int resId) { imageForEmptyUri = resId; return this; }

        public Builder showImageOnFail(int resId) { imageOnFail = resId; return this; }

        public DisplayImageOptions build() { return new DisplayImageOptions(this); }
    }
}
