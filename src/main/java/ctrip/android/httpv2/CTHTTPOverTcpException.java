package ctrip.android.httpv2;

/** A request sent over the TCP (SOTP) pipe that failed: the client code, the server status and details. */
public class CTHTTPOverTcpException extends CTHTTPException {

    private final String serverStatus;
    private final String errorInfo;

    public CTHTTPOverTcpException(int errorCode, String message, String serverStatus, String errorInfo, Throwable cause) {
        super(errorCode, message, cause);
        this.serverStatus = serverStatus;
        this.errorInfo = errorInfo;
    }

    /** The server status as a number, -1 when there is none. */
    public int getHttpStatusCode() {
        try {
            return Integer.parseInt(serverStatus);
        } catch (Exception e) {
            return -1;
        }
    }

    public String getErrorInfo() {
        return errorInfo;
    }
}
