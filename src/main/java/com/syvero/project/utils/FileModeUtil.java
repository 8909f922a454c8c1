package com.syvero.project.utils;

import java.io.IOException;

/**
 * Sets a file's permission bits, as the chmod command does.
 */
public class FileModeUtil {

    /** Runs chmod mode path and waits for it; failures are printed and otherwise ignored. */
    public static void chmod(String mode, String path) {
        try {
            Runtime.getRuntime().exec(new String[]{"chmod", mode, path}).waitFor();
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        }
    }
}
