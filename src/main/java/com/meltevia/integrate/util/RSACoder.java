package com.meltevia.integrate.util;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

/**
 * Decrypts the abstract init reply. Scheme shared with the server: key is the Base64 X.509 RSA
 * public key; data is Base64 of concatenated blocks, each one RSA/ECB/PKCS1Padding encryption (by
 * the server's private key) of at most (modulus bytes - 11) bytes of the UTF-8 reply.
 */
public class RSACoder {

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    public static String decrypt(String data, String key) throws Exception {
        byte[] keyBytes = Base64.getMimeDecoder().decode(key);
        RSAPublicKey publicKey = (RSAPublicKey) KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(keyBytes));
        // Block size is the modulus length in bytes, rounded up; e.g. a 2048-bit key gives (2048 +
        // 7) / 8 = 256.
        int blockSize = (publicKey.getModulus().bitLength() + 7) / 8;

        // The MIME decoder skips line breaks inside the Base64, and trim drops surrounding
        // whitespace.
        byte[] encrypted = Base64.getMimeDecoder().decode(data.trim());
        // A partial trailing block can't be decrypted, so it is rejected before any work; empty
        // data passes and yields "".
        if (encrypted.length % blockSize != 0) {
            throw new IllegalArgumentException("RSA data is not a whole number of " + blockSize + "-byte blocks");
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, publicKey);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < encrypted.length; offset += blockSize) {
            // Each block is decrypted alone, padding removed; the plaintexts are joined before
            // UTF-8 decoding so a character split across blocks survives.
            out.write(cipher.doFinal(encrypted, offset, blockSize));
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
