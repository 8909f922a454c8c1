package com.syvero.hotel.common.net.request;

/**
 * The guest's card balances (prepaid cards, cash account) asked for by the payment screens; the
 * request of {@link GetCustomerCardInfoParams}.
 */
public class GetCustomerCardInfoForPayParams extends GetCustomerCardInfoParams {
}
