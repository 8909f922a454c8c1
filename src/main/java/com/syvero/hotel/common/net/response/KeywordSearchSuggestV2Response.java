/*
 * Reply whose content is an ItemListContent of KeywordSearchSuggestV2 entries; getContent returns
 * it unchanged, so callers take the suggestions from that list wrapper.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.business.product.model.KeywordSearchSuggestV2;
import com.syvero.hotel.dal.ItemListContent;

/**
 * The keyword suggestions found.
 */
public class KeywordSearchSuggestV2Response extends AbsSyveRoResponse<ItemListContent<KeywordSearchSuggestV2>> {
    public static final long serialVersionUID = 1L;
    public ItemListContent<KeywordSearchSuggestV2> content;

    @Override
    public ItemListContent<KeywordSearchSuggestV2> getContent() {
        return content;
    }
}
