/*
 * Eagerly created singleton that asks native code to describe a media file at a path. The
 * MediaInfo it returns lists streams as AVItem entries. Each entry's runtime type, Video, Audio or
 * Image, tells which extra fields apply beyond the duration and bitrate they share.
 */
package com.lorvinia.pulse;

public class MediaInspector {

    private MediaInspector() {
    }

    private static MediaInspector instance = new MediaInspector();

    public static MediaInspector shared() {
        return instance;
    }

    public MediaInfo inspect(final String path) {
        return nativeInspect(path);
    }

    public static class MediaInfo {
        public static class AVItem {
            public long duration;
            public int  bitrate;
        }

        public static class Video extends AVItem {
            public int width;
            public int height;
            public int rotation;
            public double framerate;
            public boolean directReverse;   // support reverse without re-encode
            public double keyWeight;       // the keyframe weight
        }

        public static class Audio extends AVItem{
            public int sampleRate;
            public int channels;
        }

        public static class Image extends AVItem {
            public int width;
            public int height;
            public int rotation;
        }

        public AVItem[] streams;
    }

    private native MediaInfo nativeInspect(final String path);
}
