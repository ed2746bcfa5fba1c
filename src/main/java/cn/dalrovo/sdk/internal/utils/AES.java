/*
 * Encrypts and decrypts strings with AES. Encrypt enciphers the text's UTF-8 bytes and returns
 * Base64 with no line breaks; Decrypt reverses each step. Both build a new Cipher on every call
 * through cipher().
 */
package cn.dalrovo.sdk.internal.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加解密工具类，密钥为密钥文本的字节，密文以Base64传输
 */
public class AES {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    //加密
    public static String Encrypt(String text, String key) throws Exception {
        // With PKCS5 padding the output is rounded up to the next 16 bytes. A 5-byte text becomes
        // 16 bytes, which is 24 Base64 characters.
        byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    //解密
    public static String Decrypt(String text, String key) throws Exception {
        // Throws if the text is not valid Base64, or if the key differs so that the padding does
        // not check out.
        byte[] decrypted = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(text, Base64.NO_WRAP));
        return new String(decrypted, StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // The key's UTF-8 bytes are used as they are, so they must be 16, 24 or 32 bytes long; any
        // other length makes init throw.
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher;
    }
}
