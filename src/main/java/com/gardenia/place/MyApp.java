package com.gardenia.place;

import android.app.Application;

/**
 * Holds a static reference to itself, used for resources and preferences.
 */
public class MyApp extends Application
{
    public static MyApp instance = null;
    /** The same object as instance, under the names other callers read. */
    public static MyApp appContext, app, context;

    @Override
    public void onCreate()
    {
        // Set before super.onCreate so instance is ready from the start.
        instance = appContext = app = context = this;
        super.onCreate();
    }
}
