/*
 * Ticket variant of the shared goods form that reads price, inventory and start date from the
 * inherited dailyPrice list. Each date lookup formats the Date with the application's dayFormat,
 * compares it with each entry's day string and takes the first match. getMaxCount and
 * isAvailableOn both go through getInventoryOn, so a day missing from the list counts as zero
 * stock. Equality and hashing use productId only.
 */
package com.syvero.hotel.business.order.model;

import com.syvero.hotel.SyveRoApplication;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Date;

import unnamed.CollectionUtils;

public class TicketDetailVo extends BaseTyingGoodsFormVo implements Serializable {

    /**
     * <p/>
     * 门票使用时间
     */
    public Date ticketUseTime;

  /**
     * <p/>
     * 核销方式
     */

    public int verifyType;//核销方式1电子码 2电子凭证3实体门票

    /**
     * <p/>
     * <p/>
     * 业务类型：
     * <p/>
     * 0:其它;
     * 1:门票;
     * 2:推荐线路;
     * 3:行程线路;
     * 5:问答(新目的地页面);
     * 6:其它(新目的地页面);
     * 11:门票订单;
     * 12:服务;
     * 13:打包，含飞机酒店门票等之外的其他订单;
     * 14:景区产品
     * 15 门票新版
     */
    public int bookableType;

    /**
     * <p/>
     * <p/>
     * 当天入住需要使用该类型门票，默认为允许隔天使用
     */
    public boolean IsActiveOnCheckInDate;


    public float getPrice(Date day) {
        FragmentProductDayPrice dailyProductPriceVo = getPriceItem(day);
        if (dailyProductPriceVo == null) {
            return 0;
        }
        return dailyProductPriceVo.amount;
    }

    /**
     * Returns -1 when nothing matches, unlike getPrice, which returns 0.
     */
    public float getPriceOriginal(Date day) {
        FragmentProductDayPrice dailyProductPriceVo = getPriceItem(day);
        if (dailyProductPriceVo == null) {
            return -1;
        }
        return dailyProductPriceVo.originalAmount;
    }


    /**
     * Returns null for a null day, an empty list or an unmatched day.
     */
    public FragmentProductDayPrice getPriceItem(Date day) {
        if (day == null || CollectionUtils.isEmpty(dailyPrice)) {
            return null;
        }
        for (FragmentProductDayPrice dailyProductPriceVo : dailyPrice) {
            SyveRoApplication.getInstance();
            if (SyveRoApplication.dayFormat.format(day).equals(dailyProductPriceVo.day)) {
                return dailyProductPriceVo;
            }
        }
        return null;
    }

    /**
     * 获取门票在选择时间段的最大购买数量
     *
     * @param date 选择的时间
     */
    public int getMaxCount(Date date) {
        // Caps the inherited maxCount by that day's inventory. With maxCount 5 and inventory 3 the
        // result is 3, and an unlisted day gives 0.
        return Math.min(maxCount, getInventoryOn(date));
    }

    /**
     * Returns the first matching entry's inventory, or 0 when the list is empty or no day matches.
     */
    private int getInventoryOn(Date date) {
        if (CollectionUtils.isEmpty(dailyPrice)) {
            return 0;
        }
        for (FragmentProductDayPrice dailyProductPriceVo : dailyPrice) {
            SyveRoApplication.getInstance();
            if (SyveRoApplication.dayFormat.format(date).equals(dailyProductPriceVo.day)) {
                return dailyProductPriceVo.inventory;
            }
        }
        return 0;
    }

    public boolean isAvailableOn(Date day) {
        return getInventoryOn(day) > 0;
    }

    /**
     * Whenever dailyPrice has entries, the given date is ignored and the first entry's day is
     * returned. The given date is used only for an empty list or an unparsable day.
     */
    public Date getTicketStartDate(Date date) {


        if (CollectionUtils.isEmpty(dailyPrice)) {
            return date;
        }
        try {
            SyveRoApplication.getInstance();
            return SyveRoApplication.dayFormat.parse(dailyPrice.get(0).day);
        } catch (ParseException e) {
            // unparsable day: fall back to the given date
        }
        return date;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        TicketDetailVo that = (TicketDetailVo) o;

        return productId == that.productId;
    }

    @Override
    public int hashCode() {
        // Uses the same "ticket" prefix as Ticket.hashCode, but equals still tells the two types
        // apart by class.
        return "ticket".hashCode() * 31 + productId;
    }

    public static final long serialVersionUID = 7112009758788444208L;

}
