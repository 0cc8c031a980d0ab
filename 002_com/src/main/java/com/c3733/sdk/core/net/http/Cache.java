/*
 * Size-bounded in-memory store of cache entries, keyed by string. An access-ordered LinkedHashMap
 * keeps the least recently used entry first. totalBytes tracks the summed data lengths, so put can
 * evict from the front until the total is within the limit. Every public method is synchronized on
 * the cache.
 */
package com.c3733.sdk.core.net.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 内存里的响应缓存 (按 url), 超过上限时丢掉最久未用的
 */
public class Cache {

    /**
     * 一条缓存
     */
    public static class Entry {
        public byte[] data;
        public String etag;
        public long serverDate;
        /**
         * 过期时间 (毫秒时间戳)
         */
        public long ttl;
        public Map<String, String> headers;

        public boolean isExpired() {
            // ttl is an absolute time, so an entry whose ttl equals the current millisecond does
            // not yet count as expired.
            return ttl < System.currentTimeMillis();
        }
    }

    private final int maxBytes;
    private int totalBytes;
    /**
     * The true flag orders entries by access, so get moves an entry to the end and eviction starts
     * from the least recently used.
     */
    private final LinkedHashMap<String, Entry> entries = new LinkedHashMap<String, Entry>(16, 0.75f, true);

    public Cache(int maxBytes) {
        this.maxBytes = maxBytes;
    }

    public synchronized Entry get(String key) {
        return entries.get(key);
    }

    public synchronized void put(String key, Entry entry) {
        // Removing the old entry first keeps totalBytes correct when a key is replaced.
        remove(key);
        entries.put(key, entry);
        totalBytes += entry.data == null ? 0 : entry.data.length;
        java.util.Iterator<Map.Entry<String, Entry>> it = entries.entrySet().iterator();
        // Example: limit 10 and entries of 6 and 3 bytes; putting 5 bytes makes 14, and dropping
        // the oldest 6-byte entry leaves 8. An entry larger than the limit evicts everything,
        // itself included.
        while (totalBytes > maxBytes && it.hasNext()) {
            Entry oldest = it.next().getValue();
            totalBytes -= oldest.data == null ? 0 : oldest.data.length;
            it.remove();
        }
    }

    public synchronized void remove(String key) {
        Entry old = entries.remove(key);
        if (old != null) {
            totalBytes -= old.data == null ? 0 : old.data.length;
        }
    }
}
