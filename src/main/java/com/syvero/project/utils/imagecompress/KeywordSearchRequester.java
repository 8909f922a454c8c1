package com.syvero.project.utils.imagecompress;

/**
 * The listener OnMapStatusChangeListener2 tells when it starts, when it has written the picture, and when it failed:
 * the compressors' one listener, under the name the gallery plugin uses.
 */
public interface KeywordSearchRequester extends CompressListener {
}
