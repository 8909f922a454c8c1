package com.syvero.hotel.ctrip.plugin.CRNPlugins;

/**
 * CRN plugin for saving pictures, registered under "SyveRoSavePicture": the same saving as
 * TJSaveImageToGallery (saveImageToGallery), under this page's plugin name.
 */
public class SyveroRNSavePicturePlugin extends TJSaveImageToGalleryPlugin {

    @Override
    public String getPluginName() {
        return "SyveRoSavePicture";
    }
}
