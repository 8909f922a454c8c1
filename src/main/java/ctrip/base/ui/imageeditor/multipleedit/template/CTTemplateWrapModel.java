/*
 * Pairs a template model with the category it is listed under, plus a flag the adapter sets while
 * the template's sticker resources are downloading. The adapter reads that flag to decide whether
 * the last clicked card shows a loading indicator.
 */
package ctrip.base.ui.imageeditor.multipleedit.template;

import ctrip.base.ui.imageeditor.multipleedit.template.model.CTTemplateModel;

public class CTTemplateWrapModel {
    private CTTemplateModel ctTemplateModel;
    /**
     * 当前是否正在下载贴纸等资源文件
     */
    private boolean downLoading;
    private String category;


    // getters and setters----------------------------------------------
    public CTTemplateModel getCtTemplateModel() {
        return ctTemplateModel;
    }

    public void setCtTemplateModel(CTTemplateModel ctTemplateModel) {
        this.ctTemplateModel = ctTemplateModel;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public boolean isDownLoading() {
        return downLoading;
    }

    public void setDownLoading(boolean downLoading) {
        this.downLoading = downLoading;
    }
}
