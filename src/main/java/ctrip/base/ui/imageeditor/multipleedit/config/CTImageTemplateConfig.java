/*
 * Settings object for template mode. It holds the identifier of the preselected template, a list
 * of template categories and an expand flag. @ProguardKeep keeps the class from being stripped by
 * ProGuard, and fastjson annotations shape its JSON form.
 */
package ctrip.base.ui.imageeditor.multipleedit.config;

import com.alibaba.fastjson.annotation.JSONField;

import ctrip.base.ui.imageeditor.multipleedit.editview.CTMulImageEditMode;
import ctrip.base.ui.imageeditor.multipleedit.template.model.CTTemplateCategoryModel;
import ctrip.foundation.ProguardKeep;

import java.util.List;

@ProguardKeep
public class CTImageTemplateConfig extends CTMulImageEditBaseConfig {

    private String selectedIdentifier;
    private List<CTTemplateCategoryModel> categorys;
    private boolean expand;

    public String getSelectedIdentifier() {
        return selectedIdentifier;
    }

    public void setSelectedIdentifier(String selectedIdentifier) {
        this.selectedIdentifier = selectedIdentifier;
    }

    public List<CTTemplateCategoryModel> getCategorys() {
        return categorys;
    }

    public void setCategorys(List<CTTemplateCategoryModel> categorys) {
        this.categorys = categorys;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    /**
     * serialize = false keeps this fixed value out of fastjson output, since it is always TEMPLATE
     * and carries no data.
     */
    @JSONField(serialize = false)
    @Override
    public CTMulImageEditMode getMode() {
        return CTMulImageEditMode.TEMPLATE;
    }
}
