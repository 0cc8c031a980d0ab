/*
 * Turns the headers of a NetworkResponse into a Cache.Entry with an absolute expiry time. It
 * returns null when Cache-Control forbids caching. max-age takes precedence over Expires, which is
 * measured against the server's Date; without either, the entry expires at once. On a not-modified
 * response the body comes from the previous entry.
 */
package com.c3733.sdk.core.net.http;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 由响应头 (Cache-Control / Expires / ETag / Date) 得出缓存条目
 */
public final class CacheHeaders {

    private CacheHeaders() {
    }

    /**
     * no-cache / no-store 时返回 null. 304 时沿用 old 的数据.
     */
    public static Cache.Entry parseCacheHeaders(Cache.Entry old, NetworkResponse response) {
        long now = System.currentTimeMillis();
        String cacheControl = response.headers.get("Cache-Control");
        long maxAge = -1;
        if (cacheControl != null) {
            // Tokens are trimmed and matched exactly and case-sensitively. An unparsable max-age
            // is ignored and leaves -1.
            for (String token : cacheControl.split(",")) {
                token = token.trim();
                if (token.equals("no-cache") || token.equals("no-store")) {
                    return null;
                } else if (token.startsWith("max-age=")) {
                    try {
                        maxAge = Long.parseLong(token.substring(8));
                    } catch (NumberFormatException ignored) {
                    }
                }
            }
        }
        long serverDate = parseDate(response.headers.get("Date"));
        long expires = parseDate(response.headers.get("Expires"));
        Cache.Entry entry = new Cache.Entry();
        // A 304 carries no body, so the old data is reused. If old is null, the response's own
        // data is stored, which may be null.
        entry.data = response.notModified && old != null ? old.data : response.data;
        entry.etag = response.headers.get("ETag");
        entry.serverDate = serverDate;
        // Example: max-age=60 gives ttl = now + 60000 ms. With Expires 300 s after Date, ttl = now
        // + 300000 ms; using the server's own difference keeps local clock skew out.
        if (maxAge >= 0) {
            entry.ttl = now + maxAge * 1000;
        } else if (serverDate > 0 && expires >= serverDate) {
            entry.ttl = now + (expires - serverDate);
        } else {
            // Expiring now means the next lookup sees the entry as expired and goes to the
            // network, but the stored ETag can still revalidate it.
            entry.ttl = now;
        }
        entry.headers = response.headers;
        return entry;
    }

    /**
     * Returns 0 for a missing or unparsable header, which the ttl logic treats as absent. A new
     * formatter is built on each call because SimpleDateFormat is not thread-safe.
     */
    private static long parseDate(String value) {
        if (value == null) {
            return 0;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            return format.parse(value).getTime();
        } catch (Exception e) {
            return 0;
        }
    }
}
