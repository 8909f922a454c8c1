/*
 * Holds the single boolean value that CommonResponse returns as its content.
 */
package com.syvero.ochatsdk.model.http;

/**
 * @className: CommonVo
 */
public class CommonVo {

    public boolean value;
}
