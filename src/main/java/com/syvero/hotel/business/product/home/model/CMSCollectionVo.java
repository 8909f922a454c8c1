/*
 * Serializable wrapper whose only state is the public extendData list of MustSleepItemVo entries,
 * read and written directly.
 */
package com.syvero.hotel.business.product.home.model;

import java.io.Serializable;
import java.util.List;

public class CMSCollectionVo implements Serializable {
    public static final long serialVersionUID = -2169935459093190022L;

    public List<MustSleepItemVo> extendData;
}
