package ctrip.android.reactnative;

/** A CRN page's load failure: its code, message and whether the page cannot go on. */
public class CRNProcessErrResult {
    private int code;
    private String message;
    private boolean fatalFlag;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isFatal() {
        return fatalFlag;
    }

    public void setFatalFlag(boolean fatalFlag) {
        this.fatalFlag = fatalFlag;
    }
}
