/*
 * Response carrying a GetImageCodeContent payload alongside the base response fields.
 */
package com.syvero.hotel.dal;

import com.syvero.hotel.model.GetImageCodeContent;

class GetImageCodeResponse extends response {
    public GetImageCodeContent content;
}
