package ctrip.business.filedownloader;

/** One download: the URL, the key it is known by, where it is saved, whether only over Wi-Fi, and who is told. */
public class DefaultDownloadConfig {

    final String url;
    final String key;
    final boolean wifiOnly;
    final FileTypePolicy fileTypePolicy;
    final DownloadCallback callback;

    private DefaultDownloadConfig(Builder b) {
        this.url = b.url;
        this.key = b.key != null ? b.key : b.url;
        this.wifiOnly = b.wifiOnly;
        this.fileTypePolicy = b.fileTypePolicy;
        this.callback = b.callback;
    }

    public static class Builder {
        private String url;
        private String key;
        private boolean wifiOnly;
        private FileTypePolicy fileTypePolicy;
        private DownloadCallback callback;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setWifiOnly(boolean wifiOnly) {
            this.wifiOnly = wifiOnly;
            return this;
        }

        public Builder setFileTypePolicy(FileTypePolicy fileTypePolicy) {
            this.fileTypePolicy = fileTypePolicy;
            return this;
        }

        public Builder setCallback(DownloadCallback callback) {
            this.callback = callback;
            return this;
        }

        public DefaultDownloadConfig build() {
            return new DefaultDownloadConfig(this);
        }
    }
}
