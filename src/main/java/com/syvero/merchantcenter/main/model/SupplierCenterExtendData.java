package com.syvero.merchantcenter.main.model;

import java.io.Serializable;
import java.util.Map;

/** Extra figures of the merchant center's menu entries, keyed by entry code (32: orders waiting for the merchant). */
public class SupplierCenterExtendData implements Serializable {
    public Map<Integer, SupplierCenterMenuInfoVo> menuExtend;

    public static class SupplierCenterMenuInfoVo implements Serializable {
        public int showCount;
    }
}
