/*
 * Request body for IMService.getImageToken, carrying only the connection id.
 */
package com.syvero.ochatsdk.model.http.request;

/**
 * @className: ImageTokenParam
 */
public class ImageTokenParam {

    public String connection_id;
}
