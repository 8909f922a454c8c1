package ctrip.wireless.android.file;

/** What a call into the native file library returns: the call's value (a handle, a byte count) or a negative error code. */
public class Result {
    public long result;

    public Result() {
    }

    public Result(long result) {
        this.result = result;
    }
}
