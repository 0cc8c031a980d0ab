/*
 * Hex MD5 digests used to sign request queries and to build per-request ids, each made by
 * appending a secret to the hashed text.
 */
package com.c3733.sdk.core.helper;

import java.security.MessageDigest;

/**
 * 请求签名
 */
public class SignUtils {

    /**
     * 请求时间 (秒)
     */
    public static long timestamp = System.currentTimeMillis() / 1000;

    /**
     * md5(query + secret), 小写十六进制
     */
    public static String sign(String query, String secret) {
        return md5(query + secret);
    }

    /**
     * 每个请求的标识: md5(action + millis + secret)
     */
    public static String createRequestId(String action, long millis, String secret) {
        return md5(action + millis + secret);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff keeps negative bytes positive, so byte -1 becomes "ff". The 16
                // digest bytes give 32 lowercase hex characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure yields an empty string rather than an exception.
            return "";
        }
    }
}
