package ctrip.base.ui.emoticonkeyboard.emoticon;

import java.io.File;

import ctrip.business.filedownloader.FileTypePolicy;

/** Saves a downloaded emoticon package (keyed by its URL) in the package download folder. */
class EmoticonPackageConfigPolicy implements FileTypePolicy {

    @Override
    public String generateFilePath(String key) {
        String name = "emoticon_" + Integer.toHexString(key == null ? 0 : key.hashCode()) + ".zip";
        return new File(EmoticonDataManager.getDownloadDirPath(), name).getAbsolutePath();
    }
}
