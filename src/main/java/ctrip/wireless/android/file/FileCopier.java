package ctrip.wireless.android.file;

import java.util.List;

public class FileCopier {

    static {
        // Loaded once with the class; if the library is absent this throws, and the class then
        // fails to initialise, unlike NQE which catches the error.
        System.loadLibrary("ctz");
    }


    /**
     * Copy a file using the sendfile interface
     *
     * @param source source file path
     * @param target target file path
     */
    public static native Result copyFileSendfile(String source, String target);

    /**
     * Copy a file using the splice kernel interface
     *
     * @param source source file path
     * @param target target file path
     */
    public static native Result copyFileSplice(String source, String target);

    /**
     * Copy a folder using the sendfile interface
     *
     * @param source source folder path
     * @param target target folder path
     */
    public static native Result copyFolderSendfile(String source, String target, List<String> filter);

    public static native Result copyFolderSplice(String source, String target, List<String> filter);

}
