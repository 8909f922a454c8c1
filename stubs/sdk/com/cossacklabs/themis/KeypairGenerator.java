package com.cossacklabs.themis;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.spec.ECGenParameterSpec;

/** Stand-in for the Themis SDK: makes an EC (P-256) key pair with the JDK. */
public class KeypairGenerator {

    public static Keypair generateKeypair(int type) {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
            generator.initialize(new ECGenParameterSpec("secp256r1"));
            KeyPair pair = generator.generateKeyPair();
            return new Keypair(new PrivateKey(pair.getPrivate().getEncoded()), new PublicKey(pair.getPublic().getEncoded()));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
