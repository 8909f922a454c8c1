package ctrip.base.ui.imageeditor.multipleedit.template.model;

import ctrip.foundation.ProguardKeep;

import java.io.Serializable;
import java.util.List;

/** A named group of templates in the template picker (read from the editor config JSON). */
@ProguardKeep
public class CTTemplateCategoryModel implements Serializable {
    private String category;
    private List<CTTemplateModel> templates;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public List<CTTemplateModel> getTemplates() {
        return templates;
    }

    public void setTemplates(List<CTTemplateModel> templates) {
        this.templates = templates;
    }
}
