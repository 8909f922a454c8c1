package com.syvero.merchantcenter.store.model.response;

import java.io.Serializable;
import java.util.List;

/** The reply of PMS getmoduletips: a tip line per store-home module, by module type. */
public class ModuleTips implements Serializable {
    public List<ModuleTip> list;

    public static class ModuleTip implements Serializable {
        public int type;
        public String tip;
    }
}
