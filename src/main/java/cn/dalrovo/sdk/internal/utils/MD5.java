/*
 * Hashes text for the SDK's signatures and ids: MD5 of its UTF-8 bytes, returned as 32 lowercase
 * hex characters.
 */
package cn.dalrovo.sdk.internal.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5工具类，用于请求签名、会话id和测试签名
 */
public class MD5 {

    /**
     * 文本UTF-8字节的MD5，小写十六进制
     */
    public static String MD5generator(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking gives each byte's 0 to 255 value, and %02x pads it to two digits. For
                // example, -1 becomes "ff" and 10 becomes "0a", so 16 bytes always give 32
                // characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this branch is reported as an unchecked
            // error.
            throw new IllegalStateException(e);
        }
    }
}
