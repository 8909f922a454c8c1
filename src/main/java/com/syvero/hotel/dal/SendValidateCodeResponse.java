/*
 * Response carrying a SendValidateCodeContent payload alongside the base response fields.
 */
package com.syvero.hotel.dal;

import com.syvero.hotel.model.SendValidateCodeContent;

class SendValidateCodeResponse extends response {
    public SendValidateCodeContent content;
}
