// Stand-in for the host messenger's FileLoader: the media folders the host keeps its downloads and
// caches in, as real folders under the app's files folder.
package org.telegram.messenger;

import java.io.File;

public class FileLoader {
    public static final int MEDIA_DIR_IMAGE = 0;
    public static final int MEDIA_DIR_AUDIO = 1;
    public static final int MEDIA_DIR_VIDEO = 2;
    public static final int MEDIA_DIR_DOCUMENT = 3;
    public static final int MEDIA_DIR_CACHE = 4;

    /** The folder of the given media type, made when missing; null for a type that has none. */
    public static File checkDirectory(int type) {
        String name;
        if (type == MEDIA_DIR_IMAGE) {
            name = "images";
        } else if (type == MEDIA_DIR_AUDIO) {
            name = "audio";
        } else if (type == MEDIA_DIR_VIDEO) {
            name = "video";
        } else if (type == MEDIA_DIR_DOCUMENT) {
            name = "documents";
        } else if (type == MEDIA_DIR_CACHE) {
            name = "cache";
        } else {
            return null;
        }
        File dir = new File(ApplicationLoader.applicationContext.getFilesDir(), name);
        dir.mkdirs();
        return dir;
    }
}
