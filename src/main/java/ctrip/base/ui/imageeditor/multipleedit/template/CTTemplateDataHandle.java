/*
 * Turns a template configuration into one flat list of templates in category order. Alongside the
 * list, it keeps a map from each category name to the list index of that category's first
 * template. It also finds the selected template by its identifier and records both its model and
 * its index in the list. The resulting metadata drives the template picker, and its selection can
 * be refreshed later with another identifier.
 */
package ctrip.base.ui.imageeditor.multipleedit.template;

import android.text.TextUtils;

import ctrip.base.ui.imageeditor.multipleedit.config.CTImageTemplateConfig;
import ctrip.base.ui.imageeditor.multipleedit.template.model.CTTemplateCategoryModel;
import ctrip.base.ui.imageeditor.multipleedit.template.model.CTTemplateModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class CTTemplateDataHandle {

    /**
     * 创建模板数据对象
     *
     * @param config 模板配置对象
     * @return 模板数据对象
     */
    public static TemplateMetaData createTemplateMetaData(CTImageTemplateConfig config) {
        // A null config or an empty category list gives null rather than empty metadata.
        if (config == null || config.getCategorys() == null || config.getCategorys().size() == 0) {
            return null;
        }
        TemplateMetaData data = new TemplateMetaData();
        LinkedHashMap<String, Integer> categoryPositionMap = new LinkedHashMap<>();
        List<CTTemplateWrapModel> list = new ArrayList<>();
        for (CTTemplateCategoryModel category : config.getCategorys()) {
            for (CTTemplateModel template : category.getTemplates()) {
                String categoryName = category.getCategory();
                // Templates that are null or belong to a category with an empty name are left out,
                // so they get no index and no map entry.
                if (TextUtils.isEmpty(categoryName) || template == null) {
                    continue;
                }
                CTTemplateWrapModel model = new CTTemplateWrapModel();
                model.setCtTemplateModel(template);
                model.setCategory(categoryName);
                // The index a template will have once it is added. Only the first template of a
                // name is recorded in the map. For example, category A with two templates and then
                // B with three gives a list of five and the map {A=0, B=2}. If a name repeats, its
                // first index is kept.
                int position = list.size();
                Integer i = categoryPositionMap.get(categoryName);
                if (i == null) {
                    categoryPositionMap.put(categoryName, position);
                }
                list.add(model);
            }
        }
        data.list = list;
        data.categoryPositionMap = categoryPositionMap;
        // Runs after list is assigned, because the lookup scans data.list.
        data.refreshCurrentSelectedData(config.getSelectedIdentifier());
        return data;
    }


    /**
     * 将选中item 封装为一个bean
     *
     * @param data                 模板数据
     * @param selectedIdentifier 选中模板的id
     * @return 选中模板的bean
     */
    public static TemplateSelectedData getTemplateSelectedData(TemplateMetaData data, String selectedIdentifier) {
        // Scans the list in order and returns the first template whose identifier equals the given
        // one, along with its index. It returns null when inputs are missing or nothing matches.
        if (data == null || selectedIdentifier == null || data.list == null) {
            return null;
        }
        for (int i = 0; i < data.list.size(); i++) {
            CTTemplateWrapModel wrapModel = data.list.get(i);
            if (wrapModel.getCtTemplateModel() == null) {
                continue;
            }
            if (selectedIdentifier.equals(wrapModel.getCtTemplateModel().getIdentifier())) {
                TemplateSelectedData selectedData = new TemplateSelectedData();
                selectedData.selectedPosition = i;
                selectedData.selectedModel = wrapModel;
                return selectedData;
            }
        }
        return null;
    }

    /**
     * 模板数据对象
     */
    public static class TemplateMetaData {
        /**
         * 模板数据list
         */
        List<CTTemplateWrapModel> list;
        /**
         * 模板对应的分类int值map
         */
        LinkedHashMap<String, Integer> categoryPositionMap;
        /**
         * 当前选中对象
         */
        public TemplateSelectedData currentSelectedData;

        /**
         * Replaces the current selection; it becomes null when the identifier is not found.
         */
        public void refreshCurrentSelectedData(String s) {
            currentSelectedData = CTTemplateDataHandle.getTemplateSelectedData(this, s);
        }

        public CTTemplateWrapModel getSelectedModel() {
            return currentSelectedData != null ? currentSelectedData.selectedModel : null;
        }


    }

    /**
     * 选中模板对象
     */
    public static class TemplateSelectedData {
        public CTTemplateWrapModel selectedModel;
        public int selectedPosition;
    }
}
