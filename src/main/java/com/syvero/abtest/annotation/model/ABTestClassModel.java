/*
 * Reads the ABTestAnno annotation on a class element and turns each of its ABTestItem entries into
 * an AnnoParamsModel holding that item's key and defaultAB. The constructor does all the work, and
 * getAnnoModelList returns the resulting set.
 */
package com.syvero.abtest.annotation.model;

import java.util.HashSet;
import java.util.Set;

import javax.lang.model.element.TypeElement;
import javax.lang.model.util.Elements;

import unnamed.ABTestAnno;
import unnamed.ABTestItem;

public class ABTestClassModel {

    public static final String packageName = "com.syvero.abtest.bucket"; //固定包名

    private Set<AnnoParamsModel> annoModelList = new HashSet<>();

    /**
     * The element must carry ABTestAnno, or value() is called on null. An empty item array leaves
     * the set empty.
     */
    public ABTestClassModel(TypeElement classElement, Elements elements) {
        ABTestAnno abTestAnno = classElement.getAnnotation(ABTestAnno.class);
        ABTestItem[] abTestItem = abTestAnno.value();
        if (abTestItem != null && abTestItem.length > 0) {
            for (ABTestItem item : abTestItem) {
                AnnoParamsModel builder = new AnnoParamsModel();
                builder.setKey(item.key());
                builder.setDefaultAB(item.defaultAB());
                annoModelList.add(builder);
            }
        }

    }

    public Set<AnnoParamsModel> getAnnoModelList() {
        return annoModelList;
    }
}
