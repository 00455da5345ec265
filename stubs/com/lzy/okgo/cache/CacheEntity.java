// Stand-in for OkGo 3's cache entry constants (not served).
package com.lzy.okgo.cache;

public final class CacheEntity {
    public static final long CACHE_NEVER_EXPIRE = -1;

    private CacheEntity() {
    }
}
