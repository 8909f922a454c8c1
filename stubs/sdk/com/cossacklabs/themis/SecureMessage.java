package com.cossacklabs.themis;

import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the Themis SDK's Secure Message in encrypt mode (its native library can't load
 * here): ECDH of the own private key and the peer's public key (the EC keys of the stand-in
 * KeypairGenerator), SHA-256 of the shared secret as AES-256-GCM key; the 12-byte IV leads the
 * wrapped bytes, as in the stand-in SecureCell.
 */
public class SecureMessage {
    private final PrivateKey privateKey;
    private final PublicKey peerPublicKey;

    public SecureMessage(PrivateKey privateKey, PublicKey peerPublicKey) {
        this.privateKey = privateKey;
        this.peerPublicKey = peerPublicKey;
    }

    /** Unwraps a message the peer wrapped for this key pair. */
    public byte[] a(byte[] wrapped) throws SecureMessageWrapException {
        try {
            KeyFactory factory = KeyFactory.getInstance("EC");
            KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
            agreement.init(factory.generatePrivate(new PKCS8EncodedKeySpec(privateKey.toByteArray())));
            agreement.doPhase(factory.generatePublic(new X509EncodedKeySpec(peerPublicKey.toByteArray())), true);
            byte[] key = MessageDigest.getInstance("SHA-256").digest(agreement.generateSecret());
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, Arrays.copyOfRange(wrapped, 0, 12)));
            return cipher.doFinal(wrapped, 12, wrapped.length - 12);
        } catch (Exception e) {
            throw new SecureMessageWrapException("cannot unwrap the message", e);
        }
    }
}
