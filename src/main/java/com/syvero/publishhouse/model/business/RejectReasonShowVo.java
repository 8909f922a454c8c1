/*
 * Serializable data for showing why a house was rejected: appeal status and link, reason text, and
 * titled groups of images, each image with a thumbnail URL and a full picture URL.
 */
package com.syvero.publishhouse.model.business;

import java.io.Serializable;
import java.util.ArrayList;

public class RejectReasonShowVo implements Serializable {

    public static final long serialVersionUID = -1586910906558339880L;

    public String firstHouse;
    public ArrayList<ItemList> itemList;
    public int appealStatus;
    public String appealUrl;
    public String reason;
    public String staticUrl;
    public String pageFrom;
    public int isActive;
    public String houseGuid;

    // 图集模型
    public class ItemList implements Serializable {
        public static final long serialVersionUID = 2365625419172771112L;
        public String title;
        public ArrayList<ImageList> imageList;
    }

    /**
     * Like ItemList, this is an inner non-static class. Each instance holds a reference to an
     * enclosing RejectReasonShowVo and needs one to be created, and Java serialization writes that
     * outer object along with it.
     */
    public class ImageList implements Serializable {
        public static final long serialVersionUID = -3197956999285587465L;
        public String thumbUrl;
        public String picUrl;
    }

}
