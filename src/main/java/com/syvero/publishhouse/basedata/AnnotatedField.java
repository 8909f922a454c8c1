/*
 * Pairs a reflected field with a sort order and a label string resolved from a string resource id,
 * so a list of fields can be sorted by order before each one is checked. When the static
 * $flashChange hook is set, both comparison methods pass the call to its _access$dispatch with a
 * signature string and return that result instead.
 */
package com.syvero.publishhouse.basedata;

import androidx.annotation.StringRes;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.project.utils.StringResUtils;

import java.lang.reflect.Field;

public class AnnotatedField implements Comparable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -2355593511166803176L;
    public Field field;
    public int order;
    public String label;

    public AnnotatedField(Field field, int order, @StringRes int label) {
        this.field = field;
        this.order = order;
        this.label = StringResUtils.getStringById(label);
    }

    @Override
    public int compareTo(Object other) {
        FlashChange incrementalChange = $flashChange;
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch("compareTo.(Ljava/lang/Object;)I", this, other)).intValue() : compareOrder((AnnotatedField) other);
    }

    public int compareOrder(AnnotatedField another) {
        FlashChange incrementalChange = $flashChange;
        // Sorts ascending by order: for orders 1 and 3 this gives 1 - 3 = -2, so the field with
        // order 1 comes first.
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch("a.(Lcom/syvero/publishhouse/basedata/c;)I", this, another)).intValue() : this.order - another.order;
    }
}
