/*
 * Holds one native handle: create stores Result.result as the handle, and write and close pass
 * that handle to FileWriterImpl, so create must come first.
 */
package ctrip.wireless.android.file;

public class NativeFileWriter {
    private long handle;

    public Result create(String filePath) {
        Result r = FileWriterImpl.create(filePath);
        handle = r.result;
        return r;
    }

    public Result write(byte[] data, int length) {
        return FileWriterImpl.write(handle, data, length);
    }

    public Result close() {
        return FileWriterImpl.close(handle);
    }
}
