/*
 * Turns text into an MD5 hex digest through the standard MessageDigest. It has one static method
 * and keeps no state.
 */
package com.renleria.ucgm.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 密码摘要
 */
public class MD5Security {

    /**
     * 发给服务器的密码：UTF-8字节的MD5，32位小写十六进制，不加盐（"123456" -> "e10adc3949ba59abbe56e057f20f883e"）
     */
    public static String createSign(String plain) {
        try {
            // plain must not be null, since getBytes is called on it directly.
            byte[] digest = MessageDigest.getInstance("MD5").digest(plain.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                // Each byte becomes two lowercase hex digits, high nibble first. Masking with 0xf
                // removes the sign extension, so byte -16 (0xf0) gives "f0".
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5.
            throw new IllegalStateException(e);
        }
    }
}
