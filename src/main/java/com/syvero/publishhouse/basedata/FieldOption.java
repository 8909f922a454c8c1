package com.syvero.publishhouse.basedata;

import java.io.Serializable;
import java.util.List;

/**
 * One choice of an enumerated field: its value and the text shown for it.
 */
public class FieldOption implements Serializable {
    public String value;
    public String display;
    /** The qualification type this choice applies for (qualification choices only). */
    public int applyType;
    /** The choices grouped under this one (label groups). */
    public List<FieldOption> children;
    /** The explanation of a house type, shown by the grouped house-type picker. */
    public String remark;
    /** The group a house type is listed under in the grouped house-type picker. */
    public String groupName;

    public FieldOption() {
    }

    public FieldOption(String value) {
        this.value = value;
    }

    public String getId() {
        return value;
    }

    @Override
    public String toString() {
        return display;
    }
}
