/*
 * Process-wide holder for app services. Builder collects the context, version, cache settings,
 * preferences and DbHelper, build creates an App, and init stores it for getInstance. Only the
 * context and DbHelper can be read back. Version, cache size, cache dir and preferences are kept
 * but have no getters.
 */
package com.cyrenex.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyrenex.db.DbHelper;

import java.io.File;

/**
 * Application-wide singleton built once by the Application through its Builder; holds the
 * application context and the database helper the screens take their DAOs from.
 */
public class App {

    private static App instance;

    private final Context context;
    private final int version;
    private final int cacheSize;
    private final File cacheDir;
    private final SharedPreferences preferences;
    private final DbHelper dbHelper;

    private App(Builder builder) {
        context = builder.context;
        version = builder.version;
        cacheSize = builder.cacheSize;
        cacheDir = builder.cacheDir;
        preferences = builder.preferences;
        dbHelper = builder.dbHelper;
    }

    /**
     * Must run before any getInstance call, which returns null until then. A second call replaces
     * the stored instance.
     */
    public static void init(App app) {
        instance = app;
    }

    public static App getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public DbHelper getDbHelper() {
        return dbHelper;
    }

    public static class Builder {
        private final Context context;
        /**
         * Builder fields that are never set stay 0 or null in the built App.
         */
        private int version;
        private int cacheSize;
        private File cacheDir;
        private SharedPreferences preferences;
        private DbHelper dbHelper;

        public Builder(Context context) {
            // Only the application context is kept, so the singleton never holds on to an Activity
            // passed in.
            this.context = context.getApplicationContext();
        }

        public Builder setVersion(int version) {
            this.version = version;
            return this;
        }

        public Builder setCacheSize(int cacheSize) {
            this.cacheSize = cacheSize;
            return this;
        }

        public Builder setCacheDir(File cacheDir) {
            this.cacheDir = cacheDir;
            return this;
        }

        public Builder setPreferences(SharedPreferences preferences) {
            this.preferences = preferences;
            return this;
        }

        public Builder setDbHelper(DbHelper dbHelper) {
            this.dbHelper = dbHelper;
            return this;
        }

        public App build() {
            return new App(this);
        }
    }
}
