package ctrip.android.httpv2;

import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;

/**
 * The cause of a failed request, with the client's error code: an HTTP status, or one of the client's own
 * negative codes (-105 serialize, -106 deserialize, -109 timeout, -120 unknown, -9002 SOA ACK failure, ...).
 */
public class CTHTTPException extends Exception {

    public int errorCode;
    private byte[] responseRawBodyData;

    public CTHTTPException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public void setResponseRawBodyData(byte[] data) {
        this.responseRawBodyData = data;
    }

    public byte[] getResponseRawBodyData() {
        return responseRawBodyData;
    }

    /** -109 for a timeout, else -120. */
    public static int parseHTTPExceptionToCode(Throwable throwable) {
        Throwable t = throwable;
        while (t != null) {
            if (t instanceof CTHTTPException) {
                return ((CTHTTPException) t).errorCode;
            }
            if (t instanceof SocketTimeoutException || (t instanceof InterruptedIOException && "timeout".equals(t.getMessage()))) {
                return -109;
            }
            t = t.getCause();
        }
        return -120;
    }

    public static String getStackTraceString(StackTraceElement[] stackTrace) {
        if (stackTrace == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (StackTraceElement e : stackTrace) {
            sb.append(e.toString()).append('\n');
        }
        return sb.toString();
    }
}
