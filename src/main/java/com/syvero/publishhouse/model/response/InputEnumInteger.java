/*
 * Wraps a nullable Integer as an IPMSEnum value; the constructor writes the field directly, while
 * getValue and setValue first defer to the static $flashChange when it is set.
 */
package com.syvero.publishhouse.model.response;

import com.syvero.flash.core.runtime.FlashChange;

import com.syvero.project.jsbridge.jsHandler.IPMSEnum;

public class InputEnumInteger implements IPMSEnum {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 1163601495561653700L;

    /**
     * May be null, since the boxed value is stored as given by the constructor or setValue.
     */
    private Integer value;

    public InputEnumInteger(Integer value) {
        this.value = value;
    }

    @Override
    public Integer getValue() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Integer) change._access$dispatch("getValue.()Ljava/lang/Integer;", this);
        } else {
            return value;
        }
    }

    public void setValue(Integer integer) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setValue.(Ljava/lang/Integer;)V", this, integer);
            return;
        }
        this.value = integer;
    }
}
