package com.syvero.tav.exposure.model;

/** Exposure facts of one house card: the house, its comment summary and its prices. */
public class TAVUnitDetailInfo {
    public long houseId;
    public int commentNum;
    public float commentScore;
    public String comment;
    public float oriPrice;
    public float salePrice;
}
