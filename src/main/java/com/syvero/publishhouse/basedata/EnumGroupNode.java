package com.syvero.publishhouse.basedata;

import android.content.Context;

import java.io.Serializable;
import java.util.List;

/**
 * One chosen value of an enumerated listing field (house type, guest demand, ...), with its label.
 */
public class EnumGroupNode implements Serializable {
    /** The field this value belongs to; validation rules are looked up under it. */
    public String enumName;
    public String enumLabel;
    public int enumValue;
    public boolean withDescription;

    public String getName() {
        return enumLabel;
    }

    public String getValue() {
        return String.valueOf(enumValue);
    }

    public void setValue(String value) {
        enumValue = Integer.parseInt(value);
    }

    /**
     * The labels of the nodes, in order and separated by spaces; empty for no nodes.
     */
    public static String getString(Context context, List<EnumGroupNode> nodes) {
        StringBuilder builder = new StringBuilder();
        if (nodes != null) {
            for (EnumGroupNode node : nodes) {
                if (node == null || node.enumLabel == null) {
                    continue;
                }
                if (builder.length() > 0) {
                    builder.append(' ');
                }
                builder.append(node.enumLabel);
            }
        }
        return builder.toString();
    }
}
