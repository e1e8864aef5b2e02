/*
 * Hashes strings with MD5 into lowercase hex text.
 */
package com.dalralor.base.http.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

    /**
     * 返回字符串UTF-8字节的MD5, 32位小写十六进制
     */
    public static String MD5Encode(String origin) {
        try {
            // The text is encoded as UTF-8 before hashing, so the digest does not depend on the
            // platform charset; a null origin throws here.
            byte[] digest = MessageDigest.getInstance("MD5").digest(origin.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0..255, and %02x keeps leading zeros, so -1
                // gives "ff" and 10 gives "0a"; 16 bytes make 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so a missing algorithm is rethrown unchecked
            // instead of being declared.
            throw new IllegalStateException(e);
        }
    }
}
