/*
 * Carries the URL of the image to be saved.
 */
package com.syvero.webbridge.jsHandler;

import java.io.Serializable;

public class SaveImageToAlbumModel implements Serializable {
    public String url;
}
