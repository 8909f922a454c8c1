/*
 * Shared request parameter names, used as map keys for user, unit, draft and paging fields.
 */
package com.syvero.house.publish.m.engine;

//请求参数名
public interface Engine {

    String userId = "userId";
    String uid = "uid";
    String unitGuid = "unitGuid";
    String isDraft = "isDraft";

    String pageSize = "pageSize";
    String pageIndex = "pageIndex";
    String version = "version";

}
