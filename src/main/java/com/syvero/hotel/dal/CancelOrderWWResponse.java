/*
 * Response shape whose content arrives as a plain string.
 */
package com.syvero.hotel.dal;

class CancelOrderWWResponse extends response {
    public String content;
}
