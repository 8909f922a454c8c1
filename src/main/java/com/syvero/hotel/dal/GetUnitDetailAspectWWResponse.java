/*
 * Response shape whose content is a single unitDetailAspectWW object.
 */
package com.syvero.hotel.dal;

import com.syvero.hotel.business.worldwide.model.unitDetailAspectWW;

class GetUnitDetailAspectWWResponse extends response {
    public unitDetailAspectWW content;
}
