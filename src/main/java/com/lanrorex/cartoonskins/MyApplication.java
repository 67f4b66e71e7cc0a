/*
 * Keeps a static reference to the running Application and the Databases it creates in onCreate, so
 * other classes reach the main database through getInstance().getMainDatabase().
 */
package com.lanrorex.cartoonskins;

import android.app.Application;

import com.lanrorex.cartoonskins.data.database.Databases;
import com.lanrorex.cartoonskins.data.database.MainDatabase;

public class MyApplication extends Application {

    private static MyApplication instance;

    private Databases databases;

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;
        databases = Databases.init(this);

    }

    public static MyApplication getInstance() {
        // Null until onCreate has run.
        return instance;
    }

    public MainDatabase getMainDatabase() {
        return databases.getMainDatabase();
    }
}
