package com.syvero.publishhouse.model.business;

import java.io.Serializable;

/**
 * Upload hint of the house photo page, as the server sends it.
 */
public class UploadPrompt implements Serializable {
    /** Whether the photos asked for by the prompt are all uploaded. */
    public boolean complete;
}
