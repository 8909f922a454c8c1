/*
 * Serializable selectable label: a text plus a selected flag. Both sit behind getters and setters
 * that forward to $flashChange when that hook is set, and return or store the field otherwise.
 * Callers flip the flag with setSelect to track a choice while the label text stays as it is.
 */
package com.syvero.order.merchantorder.model.response;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class LabelInfo
        implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 2213562600354795509L;
    private String label;

    /**
     * Starts unselected; the explicit false is the same as the field default.
     */
    private boolean isSelect = false;

    public String getLabel() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getLabel.()Ljava/lang/String;", this);
        }
        return this.label;
    }

    public void setLabel(String label) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setLabel.(Ljava/lang/String;)V", this, label);
            return;
        }
        this.label = label;
    }

    public boolean isSelect() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("isSelect.()Z", this);
        }
        return this.isSelect;
    }

    public void setSelect(boolean select) {
        FlashChange change = $flashChange;
        if (change != null) {
            // The flag is boxed so it can be passed through the dispatch call together with this.
            change._access$dispatch("setSelect.(Z)V", this, new Boolean(select));
            return;
        }
        this.isSelect = select;
    }
}
