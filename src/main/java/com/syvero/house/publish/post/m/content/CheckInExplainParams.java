package com.syvero.house.publish.post.m.content;

/** Body of /merchant-web/v2/app/house/checkinExplainSensitiveWord: the check-in text to check. */
public class CheckInExplainParams {
    public String content;
}
