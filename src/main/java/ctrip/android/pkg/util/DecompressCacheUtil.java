/*
 * Records which decompression format each React Native module was last unpacked with, in a
 * process-wide synchronized map. Both save and lookup normalize the name first, keeping only names
 * that start with "rn_" and cutting them at the first dot, so "rn_a.zip" and "rn_a" share one
 * entry. main and test exercise this from ten concurrent threads and print what they read back.
 */
package ctrip.android.pkg.util;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class DecompressCacheUtil {

    private static final Map<String, String> fModuleDecompressTypeMap = Collections.synchronizedMap(new HashMap<String, String>());

    public static void main(String [ ] args) {
        for (int i = 0; i < 10; i++) {
            int finalI = i;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    test(finalI);
                }
            }).start();
        }
    }

    /**
     * Expected result in each thread: A ctz, B zip (stored under rn_module2), C unknown because
     * module3.zip lacks the rn_ prefix, and D 7z.
     */
    public static void test(int i) {
        saveModuleDecompressType("rn_module1", "ctz");
        saveModuleDecompressType("rn_module2.zip.zip", "zip");
        saveModuleDecompressType("module3.zip", "ctz");
        saveModuleDecompressType("rn_module4.zip", "7z");
        String a = getModuleDecompressType("rn_module1");
        String b = getModuleDecompressType("rn_module2.zip.zip");
        String c = getModuleDecompressType("module3.zip");
        String d = getModuleDecompressType("rn_module4.zip");
        System.out.println("index:" + i + " A:" + a + " B:" + b + " C:" + c + " D:" + d);
        System.out.println("index:" + i + "  " + fModuleDecompressTypeMap);
    }

    /**
     * Null arguments and names without the rn_ prefix are ignored; saving the same module again
     * overwrites its earlier type.
     */
    public static void saveModuleDecompressType(String moduleName, String decompressType) {
        if (moduleName == null || decompressType == null) {
            return;
        }
        moduleName = formatModuleName(moduleName);
        if (moduleName != null) {
            fModuleDecompressTypeMap.put(moduleName, decompressType);
        }
    }

    /**
     * Returns "unknown" for null, unprefixed or never-saved names; an unprefixed name formats to
     * null, which is never stored as a key.
     */
    public static String getModuleDecompressType(String moduleName) {
        String decompressType = "unknown";
        if (moduleName == null){
            return decompressType;
        }
        moduleName = formatModuleName(moduleName);
        if (fModuleDecompressTypeMap.containsKey(moduleName)) {
            decompressType = fModuleDecompressTypeMap.get(moduleName);
        }
        return decompressType;
    }

    private static String formatModuleName(String moduleName) {
        if (moduleName == null){
            return null;
        }
        if (!moduleName.startsWith("rn_")) {
            return null;
        }
        if (moduleName.contains(".")) {
            moduleName = moduleName.substring(0, moduleName.indexOf("."));
        }
        return moduleName;
    }
}
