package com.cossacklabs.themis;

/** Stand-in for the Themis SDK: a public key as its encoded bytes. */
public class PublicKey {
    private final byte[] key;

    public PublicKey(byte[] key) {
        this.key = key;
    }

    public byte[] toByteArray() {
        return key.clone();
    }
}
