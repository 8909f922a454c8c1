/*
 * Holds an ItemListContent of KeywordSearchGroup entries and returns it from getContent; the class
 * also implements Serializable.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.dal.ItemListContent;
import com.syvero.hotel.model.KeywordSearchGroup;

import java.io.Serializable;

public class KeywordSearchGroupResponse extends AbsSyveRoResponse implements Serializable {

    /**
     * Fixed value, so serialized instances stay readable as long as later field changes remain
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    public ItemListContent<KeywordSearchGroup> content;

    @Override
    public ItemListContent<KeywordSearchGroup> getContent() {
        return content;
    }

}
