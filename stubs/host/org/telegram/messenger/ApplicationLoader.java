// Stand-in for the host messenger's Application (the host client is not part of this project).
package org.telegram.messenger;

import android.app.Application;
import android.content.Context;

import org.telegram.SQLite.DatabaseHandler;

public class ApplicationLoader extends Application {
    public static volatile Context applicationContext;
    public static DatabaseHandler databaseHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = getApplicationContext();
        databaseHandler = new DatabaseHandler(this);
    }
}
