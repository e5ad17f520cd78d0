package org.telegram.Others;

/**
 * Nothing in the tree says what this class does: StorageUsageFragment only builds one, with false,
 * in the storage-device branch whose row it hides. It has only what that call needs to compile.
 */
public class CacheHelper {

    /**
     * The flag is ignored, and building one has no effect.
     */
    public CacheHelper(boolean value) {
    }
}
