/*
 * Its Builder fills a single instance and returns that same instance from build().
 * CTImageEditManger then stores it in CTImageEditDataHolder under a generated key and starts the
 * editor with that key. Enabling a tool sets that tool's config field, so the getter of any tool
 * left off returns null. The edited picture's path is made on first request and kept, so later
 * calls agree on one file.
 */
package ctrip.business.pic.edit;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import ctrip.base.commoncomponent.util.CCFileStorageManagerUtil;
import ctrip.business.pic.edit.config.CTImageEditBaseConfig;
import ctrip.business.pic.edit.config.CTImageEditCutConfig;
import ctrip.business.pic.edit.data.CTImageEditImageModel;

/**
 * What the single-image editor (CTImageEditActivity) opens with: the picture (the first of the
 * images), the tools offered (mosaic, doodle, text, clip; a tool without a config has no tab), the
 * request code the result comes back under, the log fields, and where the edited picture goes.
 */
public class CTImageEditConfig implements Serializable {

    /** A tool that needs nothing but its mode. */
    static class ModeConfig extends CTImageEditBaseConfig {
        /**
         * This is the only value the base config asks for through getMode, and it is fixed at
         * construction.
         */
        private final CTImageEditMode mode;

        ModeConfig(CTImageEditMode mode) {
            this.mode = mode;
        }

        @Override
        public CTImageEditMode getMode() {
            return mode;
        }
    }

    /**
     * Starts empty so that getOrgImagePath works before setImages is called; only the first entry
     * is ever read here.
     */
    private ArrayList<CTImageEditImageModel> images = new ArrayList<>();
    private CTImageEditBaseConfig mosaicConfig;
    private CTImageEditBaseConfig doodleConfig;
    private CTImageEditBaseConfig textConfig;
    private CTImageEditCutConfig clipConfig;
    private boolean rawImageFromCamera;
    private int resultCode;
    private String biztype;
    private String source;
    private String ext;
    private String editImagePath;

    public String getOrgImagePath() {
        // Returns null when no image was set; CTImageEditManger refuses to open the editor in that
        // case.
        return images.isEmpty() ? null : images.get(0).getOrgImagePath();
    }

    /** Where the edited picture is written: a new file in the temp media folder. */
    public String getEditImagePath() {
        if (editImagePath == null) {
            // The file is named by the current time in milliseconds and cached in the field, so
            // every later call returns this same path.
            editImagePath = new File(CCFileStorageManagerUtil.getTempMediaPath(), "edit_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
        }
        return editImagePath;
    }

    public CTImageEditBaseConfig getMosaicConfig() {
        return mosaicConfig;
    }

    public CTImageEditBaseConfig getDoodleConfig() {
        return doodleConfig;
    }

    public CTImageEditBaseConfig getTextConfig() {
        return textConfig;
    }

    public CTImageEditCutConfig getClipConfig() {
        return clipConfig;
    }

    public boolean rawImageFromCamera() {
        return rawImageFromCamera;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getBiztype() {
        return biztype;
    }

    public String getSource() {
        return source;
    }

    public String getExt() {
        return ext;
    }

    public static class Builder {
        /**
         * Every setter writes straight into this one instance, and build() returns it without
         * copying, so builder calls made after build() still change the config.
         */
        private final CTImageEditConfig config = new CTImageEditConfig();

        public Builder setImages(List<CTImageEditImageModel> images) {
            // The list is copied, so later changes to the caller's list do not reach the config;
            // null gives an empty list.
            config.images = images == null ? new ArrayList<CTImageEditImageModel>() : new ArrayList<>(images);
            return this;
        }

        public Builder enableClip() {
            // Each enable call makes a fresh config that replaces any earlier one for that tool.
            // Clip uses its own cut config type; doodle, mosaic and text each use a ModeConfig.
            config.clipConfig = new CTImageEditCutConfig();
            return this;
        }

        public Builder enableDoodle() {
            config.doodleConfig = new ModeConfig(CTImageEditMode.DOODLE);
            return this;
        }

        public Builder enableMosaic() {
            config.mosaicConfig = new ModeConfig(CTImageEditMode.MOSAIC);
            return this;
        }

        public Builder enableText() {
            config.textConfig = new ModeConfig(CTImageEditMode.TEXT);
            return this;
        }

        public Builder setRawImageFromCamera(boolean rawImageFromCamera) {
            config.rawImageFromCamera = rawImageFromCamera;
            return this;
        }

        /** The request code the editor's result comes back under. */
        public Builder setResultCode(int resultCode) {
            config.resultCode = resultCode;
            return this;
        }

        public Builder setBiztype(String biztype) {
            config.biztype = biztype;
            return this;
        }

        public Builder setSource(String source) {
            config.source = source;
            return this;
        }

        public Builder setExt(String ext) {
            config.ext = ext;
            return this;
        }

        public CTImageEditConfig build() {
            return config;
        }
    }
}
