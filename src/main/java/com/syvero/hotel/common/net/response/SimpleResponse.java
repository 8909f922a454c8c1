package com.syvero.hotel.common.net.response;

/** A reply whose content is of the type the caller names, under another name: see {@link com.syvero.project.network.SimpleResponse}. */
public class SimpleResponse<T> extends com.syvero.project.network.SimpleResponse<T> {
}
