/*
 * Serializable holder for a list of FavoriteSpecialListVo entries, set and read directly through
 * its public field; it has no logic.
 */
package com.syvero.hotel.business.profile.model.response;

import com.syvero.hotel.business.profile.model.FavoriteSpecialListVo;

import java.io.Serializable;
import java.util.List;

public class FavoriteSpecialData implements Serializable {
    public List<FavoriteSpecialListVo> favoriteSpecialListVos;
}
