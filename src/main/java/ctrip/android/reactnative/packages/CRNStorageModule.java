package ctrip.android.reactnative.packages;

/**
 * CRN storage: the page's arguments for saving, reading and removing a value in CTStorage.
 */
public class CRNStorageModule {

    /** One stored value: its domain and key, the text, when it expires, and how it is kept. */
    public static class SaveParams {
        public String domain;
        public String key;
        public String value;
        public long expires;
        public boolean isSecret;
        public boolean memoryOnly;
    }
}
