/*
 * Lets a module layout report empty data and set its visibility.
 */
package com.syvero.hotel.business.product.home.view;

public interface IBaseModuleLayout {

    boolean isEmptyData();
    void setVisibility(int visibility);
}
