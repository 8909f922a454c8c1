/*
 * Holds the recording settings for a camera: frame size, frame rate, bitrate, key-frame interval,
 * audio options, output path and an encoder flag. A config made with the no-argument constructor
 * keeps the field initialisers. Builder instead collects values, and build() copies each one onto
 * a fresh CameraConfig through the static setters. After construction, audioEnabled also has an
 * instance setter, while the other fields are changed only through the static setters. Frame rate,
 * audio source and the hardware-encoder flag have no getter here, so they are read only inside
 * this class.
 */
package com.syvero.hotel.common.camera.base;

/**
 * 相机基本的配置信息
 */
public class CameraConfig {

    public static final long serialVersionUID = 2987813843927206875L;

    /**
     * These defaults describe a 720 by 1280 portrait frame, but they survive only when the object
     * is made with the no-argument constructor; build() overwrites them all.
     */
    private int width = 720;
    private int height = 1280;
    private int frameRate = 30;
    private boolean audioEnabled = false;
    private String outputPath = "";
    private int iFrameInterval = 2;
    private int bitrate = 10000000;//10Mbps
    private int audioChannels = 2;
    private int audioSource = 3;
    private boolean useHardwareEncoder = true;

    public CameraConfig() {
    }

    //构造者模式下创建对象
    public static int setWidth(CameraConfig config, int width) {
        // Each static setter writes straight into the given config's private field and returns the
        // assigned value, since a Java assignment is an expression; build() ignores those return
        // values, and a null config throws NullPointerException.
        return config.width = width;
    }

    public static int setHeight(CameraConfig config, int height) {
        return config.height = height;
    }

    public static int setFrameRate(CameraConfig config, int frameRate) {
        return config.frameRate = frameRate;
    }

    public static boolean assignAudioEnabled(CameraConfig config, boolean audioEnabled) {
        return config.audioEnabled = audioEnabled;
    }

    public static String setOutputPath(CameraConfig config, String outputPath) {
        return config.outputPath = outputPath;
    }

    public static int setIFrameInterval(CameraConfig config, int iFrameInterval) {
        return config.iFrameInterval = iFrameInterval;
    }

    public static int setBitrate(CameraConfig config, int bitrate) {
        return config.bitrate = bitrate;
    }

    public static int setAudioChannels(CameraConfig config, int audioChannels) {
        return config.audioChannels = audioChannels;
    }

    public static int setAudioSource(CameraConfig config, int audioSource) {
        return config.audioSource = audioSource;
    }

    public static boolean setUseHardwareEncoder(CameraConfig config, boolean useHardwareEncoder) {
        return config.useHardwareEncoder = useHardwareEncoder;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean getAudioEnabled() {
        return audioEnabled;
    }

    /**
     * Instance counterpart of assignAudioEnabled for toggling audio on an existing config; unlike
     * the static form it returns nothing.
     */
    public void setAudioEnabled(boolean enabled) {
        this.audioEnabled = enabled;
    }

    public String getOutputPath() {
        return outputPath;
    }

    public int getIFrameInterval() {
        return iFrameInterval;
    }

    public int getBitrate() {
        return bitrate;
    }

    public int getAudioChannels() {
        return audioChannels;
    }


    /**
     * Mutable staging object whose fields start at Java defaults (0, false, null), not at
     * CameraConfig's initialisers; each with-method returns this so calls chain, and one builder
     * can build several independent configs.
     */
    public static class Builder {

        public static final long serialVersionUID = -1985016346370631997L;

        private int width;
        private int height;
        private int frameRate;
        private boolean audioEnabled;
        private String outputPath;
        private int iFrameInterval;
        private int bitrate;
        private int audioChannels;
        private int audioSource;
        private boolean useHardwareEncoder;

        /**
         * Set VideoRecorder width
         *
         * @param width VideoRecorder width
         * @return this
         */
        public CameraConfig.Builder withWidth(int width) {
            this.width = width;
            return this;
        }

        /**
         * Set VideoRecorder height
         *
         * @param height VideoRecorder height
         * @return this
         */
        public CameraConfig.Builder withHeight(int height) {
            this.height = height;
            return this;
        }

        /**
         * Set VideoRecorder frame rate
         *
         * @param frameRate VideoRecorder frame rate
         * @return this
         */
        public CameraConfig.Builder withFrameRate(int frameRate) {
            this.frameRate = frameRate;
            return this;
        }

        /**
         * Enable audio recording
         *
         * @param enabled true to enable audio false to disable audio
         * @return this
         */
        public CameraConfig.Builder withAudioEnabled(boolean enabled) {
            this.audioEnabled = enabled;
            return this;
        }

        /**
         * Set output file path
         *
         * @param path output file path
         * @return this
         */
        public CameraConfig.Builder withOutputPath(String path) {
            // A null path is stored as given and build() passes it on, replacing the empty-string
            // default of CameraConfig.
            this.outputPath = path;
            return this;
        }

        /**
         * Set VideoRecorder I frame interval
         *
         * @param iFrameInterval VideoRecorder I frame interval
         * @return this
         */
        public CameraConfig.Builder withIFrameInterval(int iFrameInterval) {
            this.iFrameInterval = iFrameInterval;
            return this;
        }

        /**
         * Set bitrate
         *
         * @param bitrate bitrate
         * @return this
         */
        public CameraConfig.Builder withBitrate(int bitrate) {
            this.bitrate = bitrate;
            return this;
        }

        /**
         * Set audio channels
         *
         * @param audioChannels Set AudioRecord Channels
         * @return this
         */
        public CameraConfig.Builder withAudioChannels(int audioChannels) {
            this.audioChannels = audioChannels;
            return this;
        }

        /**
         * Build CameraConfig
         *
         * @return new CameraConfig
         */
        public CameraConfig build() {
            // Every field is copied whether it was set or not, so an unset one overwrites the
            // CameraConfig default: new Builder().withBitrate(5000000).build() yields width 0,
            // height 0 and frame rate 0 rather than 720, 1280 and 30. audioSource and
            // useHardwareEncoder have no with-method in this builder, so build() copies 0 and
            // false for them.
            CameraConfig config = new CameraConfig();
            setWidth(config, width);
            setHeight(config, height);
            setFrameRate(config, frameRate);
            assignAudioEnabled(config, audioEnabled);
            setOutputPath(config, outputPath);
            setIFrameInterval(config, iFrameInterval);
            setBitrate(config, bitrate);
            setAudioChannels(config, audioChannels);
            setAudioSource(config, audioSource);
            setUseHardwareEncoder(config, useHardwareEncoder);
            return config;
        }
    }
}
