package com.syvero.house.publish.post.m.content;

import com.syvero.house.publish.m.model.BaseHouseInfo;

/** Reply to a house info sensitive-word check: the house info as the server checked it, with its error fields. */
public class CheckSensitiveWorldResponse extends BaseHouseInfo {
}
