// Stand-in for the host messenger's ImageLoader: its in-memory cache of decoded images.
package org.telegram.messenger;

import android.graphics.Bitmap;
import android.util.LruCache;

public class ImageLoader {
    private static final ImageLoader instance = new ImageLoader();

    private final LruCache<String, Bitmap> memCache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    public static ImageLoader getInstance() {
        return instance;
    }

    /** Drops every image held in memory. */
    public void clearMemory() {
        memCache.evictAll();
    }
}
