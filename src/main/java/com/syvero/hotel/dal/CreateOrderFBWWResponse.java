/*
 * Response shape pairing an orderInfoWW content object with a float price.
 */
package com.syvero.hotel.dal;

import com.syvero.hotel.model.orderInfoWW;

class CreateOrderFBWWResponse extends response {
    public orderInfoWW content;
    public float price;
}
