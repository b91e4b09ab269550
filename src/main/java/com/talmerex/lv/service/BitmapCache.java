/*
 * Keeps decoded bitmaps in memory for Volley's ImageLoader, keyed by the loader's cache key.
 */
package com.talmerex.lv.service;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

class BitmapCache implements ImageLoader.ImageCache {

    private final LruCache<String, Bitmap> cache;
    final RequestManager manager;

    BitmapCache(RequestManager requestManager) {

        this.manager = requestManager;
        // The limit counts entries, not bytes, because sizeOf is not overridden: at most 20
        // bitmaps are kept, and the least recently used is evicted first.
        cache = new LruCache<String, Bitmap>(20);

    }

    @Override
    public Bitmap getBitmap(String url) {

        return cache.get(url);

    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {

        cache.put(url, bitmap);

    }
}
