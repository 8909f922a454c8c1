/*
 * Keyword search results held as an ItemListContent of FilterAreaModel entries; the base is used
 * raw, so getContent narrows the return through a covariant override.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.dal.ItemListContent;
import com.syvero.hotel.model.FilterAreaModel;

import java.io.Serializable;

public class KeywordSearchResponse extends AbsSyveRoResponse implements Serializable
{
    private static final long serialVersionUID = 1L;

    public ItemListContent<FilterAreaModel> content;

    @Override
    public ItemListContent<FilterAreaModel> getContent() {
        return content;
    }
}
