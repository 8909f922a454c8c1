package com.syvero.hotel.business.product.home.view;

import com.syvero.hotel.model.UnitPriceModel;

import java.util.List;

/**
 * 需要变化单价的控件实现
 *
 */
public interface IHomeUnitPrice {
    /**
     * 返回当前UnitId
     */
    List<Long> getUnitIds();

    /**
     * 更新单价
     */
    void updatePrice(List<UnitPriceModel> unitPrices);
}
