/*
 * Sets up process-wide services when the app starts: the shared context provider, the ad manager
 * with its app id and debug mode, debug logging, and the App instance with its cache, private
 * preferences named after the package and a database helper.
 */
package com.cyrenex.notes;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.common.core.AppContextProvider;
import com.android.core.stormui.log.DebugLog;
import com.cyrenex.core.App;
import com.cyrenex.db.DbHelper;
import com.cyrenex.notes.bean.Folder;
import com.cyrenex.notes.bean.Note;
import com.cyrenex.notes.bean.Position;
import com.zero.iad.core.config.TAdManager;

public class NotesApplication extends Application {

    private final String appId = "<APP_ID>";

    @Override
    public void onCreate() {
        super.onCreate();
        AppContextProvider.setContext(getApplicationContext());
        TAdManager.init(new TAdManager.AdConfigBuilder().setAppId(appId).setDebug(true).build());
        DebugLog.setDebug(true);
        App.init(new App.Builder(this).setVersion(1).setCacheSize(2)
                .setCacheDir(getExternalCacheDir()).setPreferences(getSharedPreferences(getPackageName(), MODE_PRIVATE))
                .setDbHelper(new DbHelper(this, "db.db", 100) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // When db.db is first created, the Note, Folder and Position tables are created
                // after the base helper's own setup.
                super.onCreate(db);
                createTable(db, Note.class);
                createTable(db, Folder.class);
                createTable(db, Position.class);
            }

                    @Override
                    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

                    }
                }).build());
    }
}
