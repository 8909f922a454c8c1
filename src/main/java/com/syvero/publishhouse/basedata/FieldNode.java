package com.syvero.publishhouse.basedata;

import java.io.Serializable;
import java.util.List;

/**
 * One field of the listing forms in the server's base data: its path name, default, choices and
 * validation rules, and the fields below it.
 */
public class FieldNode implements Serializable {
    public String name;
    public String defaultValue;
    /** JSON rule map (or an array whose second element is the map). */
    public String rules;
    public List<FieldOption> enumList;
    public List<FieldNode> children;
}
