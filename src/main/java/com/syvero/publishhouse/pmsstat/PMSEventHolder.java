/*
 * Supplies the ID, page and operation names that PMSStat.logHolder logs.
 */
package com.syvero.publishhouse.pmsstat;

/**
 * PMSEVENT对象封装接口
 */
public interface PMSEventHolder {
    String getEventID();

    String getPageName();

    String getOperationName();
}
