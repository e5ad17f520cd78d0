// Stand-in for the host messenger's ImageLoader: the host keeps decoded images in memory; nothing here
// decodes images, so there is nothing to clear.
package org.telegram.messenger;

public class ImageLoader {
    private static final ImageLoader instance = new ImageLoader();

    public static ImageLoader getInstance() {
        return instance;
    }

    public void clearMemory() {
    }
}
