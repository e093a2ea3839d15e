/*
 * Static pass-throughs that hand a string to RSAUtil for encryption or decryption and return its
 * result.
 */
package com.velnolix.http.verynice.encrypt;

public class EncryptUtil {

    public static String encrypt(String old) {
        String newStr = RSAUtil.encrypt(old);
        return newStr;
    }

    public static String decrypt(String old) {
        String newStr = RSAUtil.decrypt(old);
        return newStr;
    }
}
