package com.cossacklabs.themis;

/** Stand-in for the Themis SDK: a private key as its encoded bytes. */
public class PrivateKey {
    private final byte[] key;

    public PrivateKey(byte[] key) {
        this.key = key;
    }

    public byte[] toByteArray() {
        return key.clone();
    }
}
