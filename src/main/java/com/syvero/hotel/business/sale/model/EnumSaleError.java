/*
 * Six constants that each name one failure cause, such as no connection, an empty list or a null
 * object.
 */
package com.syvero.hotel.business.sale.model;

/**
 * Description 酒店特卖的错误枚举类型
 */
public enum EnumSaleError {

    OTHERS, NO_INTERNET, EMPTY_LIST, NULL_OBJECT, PULL_TO_REFRESH_ERROR, VOLLEY_ERROR

}
