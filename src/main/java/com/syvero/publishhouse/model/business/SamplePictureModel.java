package com.syvero.publishhouse.model.business;

import java.io.Serializable;

/**
 * Sample pictures that show a good cover photo.
 */
public class SamplePictureModel implements Serializable {

    /** One sample picture and the hint under it. */
    public static class SamplePictureDetailModel implements Serializable {
        public String pictureUrl;
        public String sourcePrompt;
    }
}
