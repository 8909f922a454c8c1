package com.cossacklabs.themis;

/** Stand-in for the Themis SDK: a private and public key pair. */
public class Keypair {
    private final PrivateKey privateKey;
    private final PublicKey publicKey;

    Keypair(PrivateKey privateKey, PublicKey publicKey) {
        this.privateKey = privateKey;
        this.publicKey = publicKey;
    }

    public PrivateKey getPrivateKey() {
        return privateKey;
    }

    public PublicKey getPublicKey() {
        return publicKey;
    }
}
