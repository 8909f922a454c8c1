// Stand-in for React Native's error when a bridge map is read under a key it doesn't hold.
package com.facebook.react.bridge;

public class NoSuchKeyException extends RuntimeException {
    public NoSuchKeyException(String key) {
        super(key);
    }
}
