/*
 * Holds one feed entry whose payload arrives as a raw JSON object and is later turned into either
 * a house unit (type 3) or an article. After deserialization a caller runs getData, which picks
 * the target class from discoveryContentType.
 */
package com.syvero.hotel.find.m.model;

import com.google.gson.JsonObject;
import unnamed.GsonProvider;
import com.syvero.hotel.model.unitBrief;

import java.io.Serializable;

public class ArticleFeedModelVo implements Serializable {

    public static final long serialVersionUID = -5143238428649848973L;
    public int discoveryContentType;         //列表类型，3：房屋，其他：文章
    public ArticleFeedVo articleData;
    public unitBrief unitData;
    private JsonObject data;

    public JsonObject getJsonData() {
        return data;
    }

    /**
     * 用于构造内部的对象
     */
    public void getData() {
        if (discoveryContentType == 3) {
            this.unitData = GsonProvider.getInstance().fromJson(data, unitBrief.class);
            // The raw JSON is cleared in both branches, so getJsonData returns null once getData
            // has run; read it before that call if it is needed.
            data = null;
        } else {
            this.articleData = GsonProvider.getInstance().fromJson(data, ArticleFeedVo.class);
            data = null;
        }
    }

}
