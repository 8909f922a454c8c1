/*
 * A default picker entry: it is not deletable, has an empty id and no children, and takes its
 * display name from toString. Equality is by id, and an entry without a usable id never compares
 * equal.
 */
package com.syvero.project.widget.dialog.modle;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;
import java.util.List;

import unnamed.R;
import com.syvero.project.utils.StringResUtils;

public class BasePickerOption implements IPickerItem, Serializable {
    public static final long serialVersionUID = -8436141118889775641L;
    public static transient volatile FlashChange $flashChange = null;

    public boolean deletable() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (boolean) flashChange._access$dispatch("deletable.()Z", new Object[]{this});
        }
        return false;
    }

    @Override
    public String getId() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (java.lang.String) flashChange._access$dispatch("getId.()Ljava/lang/String;", new Object[]{this});
        }
        return "";
    }

    @Override
    public String getName() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (java.lang.String) flashChange._access$dispatch("getName.()Ljava/lang/String;", new Object[]{this});
        }
        // Uses toString() as the name unless it is empty or null; otherwise it uses the localized
        // please-select string.
        return !"".equals(toString()) && toString() != null ? toString() : StringResUtils.getStringById(Integer.valueOf(R.string.txt_please_select));
    }

    public List<? extends BasePickerOption> getChildren() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (java.util.List) flashChange._access$dispatch("getChildren.()Ljava/util/List;", new Object[]{this});
        }
        // Returns null rather than an empty list, so callers must null-check before iterating.
        return null;
    }

    @Override
    public boolean equals(Object obj) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (boolean) flashChange._access$dispatch("equals.(Ljava/lang/Object;)Z", new Object[]{this, obj});
        }
        if (obj == null || !(obj instanceof BasePickerOption)) {
            return false;
        }
        BasePickerOption otherItem = (BasePickerOption) obj;

        // An id that is null or the "" literal, as getId returns by default, makes the entry
        // unequal to everything, itself included, so two default options are never equal.
        if (otherItem.getId() == "" || getId() == "") {
            return false;
        }
        if (otherItem.getId() == null || getId() == null) {
            return false;
        }
        // Example: ids "7" and "7" are equal, while "7" and "8" are not.
        return getId().equals(otherItem.getId());
    }
}
