package com.syvero.merchantcenter.main.model;

import java.io.Serializable;
import java.util.List;

/** Houses whose cover picture could be changed for a recommended one (PMS getfirstimagerecommend). */
public class ImageRecommendModel implements Serializable {
    public List<Recommend> recommends;

    public static class Recommend implements Serializable {
        public String houseGuid;
        public String houseName;
        public String oldImage;
        public String recommendImage;
    }
}
