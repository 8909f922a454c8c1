/*
 * Response type whose getContent hands back the MobileSearchHouseDataBase payload held in content.
 */
package com.syvero.hotel.find.m.model.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.common.net.response.AbsSyveRoResponse;
import com.syvero.hotel.find.m.model.MobileSearchHouseDataBase;

public class ArticleSearchHouseResponse extends AbsSyveRoResponse {

    /**
     * flash change 必须的参数
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -8051240622500982640L;
    /**
     * Starts as an empty MobileSearchHouseDataBase, so getContent returns non-null unless this
     * public field is reassigned to null.
     */
    public MobileSearchHouseDataBase content = new MobileSearchHouseDataBase();

    @Override
    public Object getContent() {
        FlashChange change = $flashChange;
        if (change != null) {
            return change._access$dispatch("getContent.()Ljava/lang/Object;", this);
        }
        return content;
    }

}
