/*
 * Applies a binary patch to an old file to write a new file, choosing HPatch or BsdJNI.bspatch
 * from the first four bytes of the patch file. It records the engine name and the elapsed
 * milliseconds on the optional PackageModel, and returns the engine's status code, or -1000 when
 * an exception is thrown.
 */
package ctrip.android.pkg.util;

import ctrip.android.bsd.BsdJNI;
import ctrip.android.pkg.PackageModel;
import ctrip.foundation.util.LogUtil;
import ctrip.wireless.android.hdifflib.HPatch;

import java.io.FileInputStream;

public class PatchUtils {

    private static String TAG="HDIFF";
    /**
     * packageModel may be null, in which case only logging happens. The result is whatever the
     * chosen native call returns, and -1000 only on an exception.
     */
    public static int patch(String oldFilePath, String newFilePath, String patchFilesPath, PackageModel packageModel) {
        int result = -1000;
        try {
            long x= System.currentTimeMillis();
            byte[] patchMagic = getMagic(patchFilesPath);

            LogUtil.d(TAG,"patch oldFilePath:"+oldFilePath+" newFilePath:"+newFilePath+" patchFilePath:"+patchFilesPath+" patchMagic:"+new String(patchMagic));

            if (isHDiffPatch(patchMagic)) {
                result = HPatch.patch(oldFilePath, newFilePath, patchFilesPath);
                if (packageModel != null) {
                    packageModel.patchType = "hdiff";
                }
            } else {
                result = BsdJNI.bspatch(oldFilePath, newFilePath, patchFilesPath);
                if (packageModel != null) {
                    packageModel.patchType = "bsdiff";
                }
            }
            long y = System.currentTimeMillis();
            if (packageModel != null) {
                packageModel.innerMergeTime = y - x;
            }
            LogUtil.d(TAG,"patch result:"+result+" cost:"+(y-x)+"ms");
        } catch (Exception e) {
            LogUtil.e(TAG,"patch error:",e);
            result = -1000;
        }
        return result;
    }

    /**
     * Reads up to four bytes. If the file cannot be opened or is shorter, the unread bytes stay
     * zero, isHDiffPatch returns false, and bspatch is used.
     */
    private static byte[] getMagic(String filePath) {
        byte[] magic = new byte[4];
        try {
            FileInputStream fileInputStream = new FileInputStream(filePath);
            fileInputStream.read(magic);
            fileInputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return magic;
    }

    /**
     * The length check keeps short arrays from being indexed past their end.
     */
    private static boolean isHDiffPatch(byte[] magic) {
        if (magic != null && magic.length >= 4) {
            //ASCII: HDIF
            return (magic[0] == 0x48
                    && magic[1] == 0x44
                    && magic[2] == 0x49
                    && magic[3] == 0x46
            );
        }
        return false;
    }
}
