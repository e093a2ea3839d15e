/*
 * Encrypts and decrypts strings with a 2048-bit key pair generated once per process at class load.
 * Only text encrypted in the same process can be decrypted, and ciphertexts differ between runs.
 */
package com.velnolix.http.verynice.encrypt;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;

import javax.crypto.Cipher;

// RSA/ECB/PKCS1 over a key pair made when the class loads; text goes in and out as Base64.
public class RSAUtil {
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    private static final int KEY_SIZE = 2048;
    private static final KeyPair keyPair = createKeyPair();

    private static KeyPair createKeyPair() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(KEY_SIZE);
            return generator.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String encrypt(String plain) {
        // PKCS#1 padding takes 11 bytes, so each plaintext chunk holds at most 256 - 11 = 245
        // bytes. A 600-byte input splits into 245, 245 and 110, and each chunk yields a 256-byte
        // block.
        byte[] data = crypt(Cipher.ENCRYPT_MODE, keyPair.getPublic(), plain.getBytes(StandardCharsets.UTF_8), KEY_SIZE / 8 - 11);
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static String decrypt(String encrypted) {
        // Each ciphertext block is exactly 256 bytes, the modulus size, so the decoded input must
        // be a multiple of 256 long.
        byte[] data = crypt(Cipher.DECRYPT_MODE, keyPair.getPrivate(), Base64.decode(encrypted, Base64.NO_WRAP), KEY_SIZE / 8);
        return new String(data, StandardCharsets.UTF_8);
    }

    private static byte[] crypt(int mode, Key key, byte[] input, int blockSize) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(mode, key);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int i = 0; i < input.length; i += blockSize) {
                out.write(cipher.doFinal(input, i, Math.min(blockSize, input.length - i)));
            }
            return out.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
