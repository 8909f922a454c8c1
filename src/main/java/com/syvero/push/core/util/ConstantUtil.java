package com.syvero.push.core.util;

/** Push settings and codes: the push server's host, the tid upload states and the push message formats. */
public class ConstantUtil {

    /** Base address of the push server (set by PushManager2.setHost). */
    public static String host;

    public enum TidRequestType {
        TID_REQUEST_UNUPLOAD(0),
        TID_REQUEST_UPLOADING(1),
        TID_REQUEST_UPLOADED(2);

        private final int value;

        TidRequestType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum PushMessageType {
        PUSH_MESSAAGE_OLD(0),
        PUSH_MESSAAGE_NEW(1);

        private final int value;

        PushMessageType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
