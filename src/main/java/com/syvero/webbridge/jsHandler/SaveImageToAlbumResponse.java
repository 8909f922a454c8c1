/*
 * Reports whether saving the image succeeded, along with a message.
 */
package com.syvero.webbridge.jsHandler;

import java.io.Serializable;

public class SaveImageToAlbumResponse implements Serializable {
    public boolean success;
    public String message;
}
