package com.syvero.publishhouse.model.business;

import java.io.Serializable;
import java.util.Map;

/** Quality scores of a house's pictures, by picture URL. */
public class HousePicScoreModel implements Serializable {
    public Map<String, String> scoreMap;
}
