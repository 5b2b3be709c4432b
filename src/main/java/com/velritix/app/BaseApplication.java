/*
 * Stores the application context when the app starts so static helpers can reach it; getAppContext
 * and showToast both depend on onCreate having run first.
 */
package com.velritix.app;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

/**
 * 基础Application: keeps the application context for static access.
 */
public class BaseApplication extends Application {

    protected static Context _context;

    @Override
    public void onCreate() {
        super.onCreate();
        _context = getApplicationContext();
    }

    public static Context getAppContext() {
        return _context;
    }

    public static void showToast(String message) {
        Toast.makeText(_context, message, Toast.LENGTH_SHORT).show();
    }
}
