// Stand-in for OkGo 3's cache modes (not served).
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE,
    REQUEST_FAILED_READ_CACHE
}
