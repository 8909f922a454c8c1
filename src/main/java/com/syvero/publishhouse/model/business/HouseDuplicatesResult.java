package com.syvero.publishhouse.model.business;

import java.io.Serializable;
import java.util.List;
import java.util.TreeMap;

/** Result of the duplicate-picture check: each duplicated picture with the pictures it repeats. */
public class HouseDuplicatesResult implements Serializable {
    public TreeMap<String, List<String>> duplicate;
}
