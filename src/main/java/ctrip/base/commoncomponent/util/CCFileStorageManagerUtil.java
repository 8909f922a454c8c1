package ctrip.base.commoncomponent.util;

import java.io.File;

import ctrip.foundation.filestorage.CTFileStorageManager;

/** Folders of the common components inside the framework's file storage. */
public class CCFileStorageManagerUtil {

    /** The folder for temporary media (picked, scaled, recorded files), ending with a separator; created when missing. */
    public static String getTempMediaPath() {
        String root = CTFileStorageManager.getInstance().getPath();
        File dir = new File(root, "tempMedia");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
