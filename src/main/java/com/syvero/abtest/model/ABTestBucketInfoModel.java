package com.syvero.abtest.model;

import java.io.Serializable;

/** The bucket (group letter) the server put this client in for one AB test key. */
public class ABTestBucketInfoModel implements Serializable {
    public String key;
    public String bucket;
}
