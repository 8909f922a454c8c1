package com.syvero.abtest.response;

import com.syvero.abtest.model.ABTestBucketInfoModel;
import com.syvero.base.net.BaseResponse;

import java.util.List;

/** The AB test buckets of this app version; AbTestBucketLoader stores each one. */
public class ABTestBucketInfoByVersionResponse extends BaseResponse {
    public List<ABTestBucketInfoModel> content;

    @Override
    public List<ABTestBucketInfoModel> getContent() {
        return content;
    }
}
