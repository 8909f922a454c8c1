package com.syvero.merchantcenter.store.model;

import java.io.Serializable;
import java.util.List;

/** The body of PMS savemodules: the store home's modules in their new order (1-based) by module type. */
public class SaveHomeModulesParam implements Serializable {
    public List<ModuleItem> modules;

    public static class ModuleItem implements Serializable {
        public int order;
        public int value;
    }
}
