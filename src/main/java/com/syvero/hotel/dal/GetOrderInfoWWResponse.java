/*
 * Response shape whose content is a single orderInfoWW object.
 */
package com.syvero.hotel.dal;

import com.syvero.hotel.model.orderInfoWW;

class GetOrderInfoWWResponse extends response {
    public orderInfoWW content;
}
