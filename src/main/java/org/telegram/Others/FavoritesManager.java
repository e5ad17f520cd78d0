/*
 * Keeps the favorite dialog ids in a list loaded from the database handler when getInstance first
 * makes the single instance. Each add and each remove is written to both that list and the
 * database.
 */
package org.telegram.Others;

import java.util.ArrayList;
import java.util.Collections;

import org.telegram.messenger.ApplicationLoader;

public class FavoritesManager {

    private static FavoritesManager instance = null;
    private ArrayList<Long> favorites;

    public static FavoritesManager getInstance() {
        FavoritesManager localInstance = instance;
        if (localInstance == null) {
            instance = new FavoritesManager();
            localInstance = instance;
        }
        return localInstance;
    }

    public FavoritesManager() {
        favorites = ApplicationLoader.databaseHandler.getList();
    }

    public void addFavorite(Long id) {
        // There is no duplicate check, so adding an id twice stores two copies.
        favorites.add(id);
        ApplicationLoader.databaseHandler.addFavorite(id);
    }

    /**
     * Removes every copy of the id, as the database deletes every row with it.
     */
    public void removeFavorite(Long id) {
        favorites.removeAll(Collections.singleton(id));
        ApplicationLoader.databaseHandler.deleteFavorite(id);
    }

    public int getCount() {
        return favorites.size();
    }

    /**
     * Returns the live list, so a caller's changes to it bypass the database.
     */
    public ArrayList<Long> getFavorites() {
        return favorites;
    }

    public boolean isFavorite(Long id) {
        return favorites.contains(id);
    }
}
