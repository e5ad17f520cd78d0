// Stand-in for the host messenger's Utilities: a background queue, the app restart and the measuring
// and clearing of media folders.
package org.telegram.messenger;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class Utilities {
    public static final DispatchQueue globalQueue = new DispatchQueue("globalQueue");

    public static class DispatchQueue {
        private final Handler handler;

        public DispatchQueue(String name) {
            HandlerThread thread = new HandlerThread(name);
            thread.start();
            handler = new Handler(thread.getLooper());
        }

        public void postRunnable(Runnable runnable) {
            handler.post(runnable);
        }
    }

    /** Starts the launcher screen afresh in a new task, as the host does after a restart-worthy change. */
    public static void restartApp(Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
    }

    /** File extensions that make a file of the documents folder music rather than a document. */
    private static final List<String> MUSIC_EXTENSIONS = Arrays.asList("mp3", "m4a", "aac", "ogg", "oga", "opus", "flac", "wav", "wma");

    /**
     * The total length of the files in the folder at path. documentsMusicType 0 counts every file,
     * 1 only documents (files that are not music), 2 only music (by extension); subfolders are
     * counted only when subdirs is true.
     */
    public static long getDirSize(String path, int documentsMusicType, boolean subdirs) {
        File[] files = new File(path).listFiles();
        if (files == null) {
            return 0;
        }
        long size = 0;
        for (File file : files) {
            if (file.isDirectory()) {
                if (subdirs) {
                    size += getDirSize(file.getAbsolutePath(), documentsMusicType, true);
                }
            } else if (isOfType(file, documentsMusicType)) {
                size += file.length();
            }
        }
        return size;
    }

    /**
     * Deletes the files of the folder at path that are of the given documentsMusicType (as in
     * getDirSize) and were last changed before olderThan (milliseconds since the epoch); files in
     * subfolders only when subdirs is true.
     */
    public static void clearDir(String path, int documentsMusicType, long olderThan, boolean subdirs) {
        File[] files = new File(path).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                if (subdirs) {
                    clearDir(file.getAbsolutePath(), documentsMusicType, olderThan, true);
                }
            } else if (isOfType(file, documentsMusicType) && file.lastModified() < olderThan) {
                file.delete();
            }
        }
    }

    private static boolean isOfType(File file, int documentsMusicType) {
        if (documentsMusicType == 0) {
            return true;
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        boolean music = dot >= 0 && MUSIC_EXTENSIONS.contains(name.substring(dot + 1).toLowerCase());
        return documentsMusicType == 2 ? music : !music;
    }
}
