// Stand-in for the Baidu map SDK's custom map style choice (a style id or a local style file).
package com.baidu.mapapi.map;

public class MapCustomStyleOptions {
    private String customMapStyleId;
    private String localCustomStylePath;

    public MapCustomStyleOptions customStyleId(String id) {
        customMapStyleId = id;
        return this;
    }

    public String getCustomMapStyleId() {
        return customMapStyleId;
    }

    public MapCustomStyleOptions localCustomStylePath(String path) {
        localCustomStylePath = path;
        return this;
    }

    public String getLocalCustomStyleFilePath() {
        return localCustomStylePath;
    }
}
