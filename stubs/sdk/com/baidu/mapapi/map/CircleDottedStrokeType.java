// Stand-in for the Baidu map SDK's dotted outline kinds of circles.
package com.baidu.mapapi.map;

public enum CircleDottedStrokeType {
    DOTTED_LINE_SQUARE
}
