package ctrip.wireless.android.file;

/** The native side of NativeFileWriter, in the app's "ctz" library. */
class FileWriterImpl {

    static {
        System.loadLibrary("ctz");
    }

    /** Opens the file for writing; the result is the writer handle. */
    static native Result create(String filePath);

    static native Result write(long handle, byte[] data, int length);

    static native Result close(long handle);
}
