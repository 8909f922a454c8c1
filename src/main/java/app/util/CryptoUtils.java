/*
 * Encrypts strings with a password to hex text and decrypts them back, plus the hex conversions
 * this needs. encrypt and decrypt each derive a key from the password, pair it with the caller's
 * salt and a fixed count of 1000, and run a cipher in mode 1 (encrypt) or 2 (decrypt). Decryption
 * only recovers the text with the same password and salt bytes used to encrypt, so callers must
 * keep the salt from generateSalt.
 */
package app.util;

import java.security.Key;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

public class CryptoUtils {

    /**
     * Returns 8 random bytes, which must be stored with the ciphertext because decrypt needs the
     * same salt.
     */
    public static byte[] generateSalt() throws Exception {
        SecureRandom secureRandom = new SecureRandom();
        return secureRandom.generateSeed(8);
    }

    private static  Key deriveKey(String pass) throws Exception {
        PBEKeySpec keySpec = new PBEKeySpec(pass.toCharArray());
        return SecretKeyFactory.getInstance("").generateSecret(keySpec);
    }

    public static String encrypt(String data, String pass, byte[] salt) throws Exception {
        Key deriveKey = deriveKey(pass);
        PBEParameterSpec paramSpec = new PBEParameterSpec(salt, 1000);
        Cipher instance = Cipher.getInstance("");
        instance.init(1, deriveKey, paramSpec);
        // Text becomes bytes in the platform default charset and decrypt rebuilds it the same way,
        // so both ends must share that charset.
        return bytesToHex(instance.doFinal(data.getBytes()));
    }

    public static String decrypt(String hexData, String pass, byte[] salt) throws Exception {
        Key deriveKey = deriveKey(pass);
        PBEParameterSpec paramSpec = new PBEParameterSpec(salt, 1000);
        Cipher instance = Cipher.getInstance("");
        instance.init(2, deriveKey, paramSpec);
        return new String(instance.doFinal(hexToBytes(hexData)));
    }

    /**
     * 字节数组转换为十六进制
     */
    public static String bytesToHex(byte[] data) {
        StringBuilder hexString = new StringBuilder("");
        if (data != null && data.length > 0) {
            for (int i = 0; i < data.length; i++) {
                // Masking with 0xFF keeps negative bytes positive, so -1 gives ff rather than
                // ffffffff, and 10 gives a, which is padded to 0a.
                String hex = Integer.toHexString(data[i] & 0xFF);
                if (hex.length() < 2) {
                    //如果是一位的话，补0
                    hexString.append(0);
                }
                hexString.append(hex);
            }
            return hexString.toString();
        }
        return null;
    }

    /**
     * 十六进制转换成字节数组
     */
    public static byte[] hexToBytes(String hexStr) {
        if (hexStr == null || hexStr.equals("")) {
            return null;
        }
        String hex = hexStr.toUpperCase();
        // An odd length drops the last character; "0a" becomes "0A", giving 0 << 4 | 10 = 10.
        int length = hex.length() / 2;
        char[] hexChars = hex.toCharArray();
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            bytes[i] = (byte) ((hexCharToByte(hexChars[pos]) << 4) | hexCharToByte(hexChars[pos + 1]));
        }
        return bytes;
    }

    private static byte hexCharToByte(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

}
