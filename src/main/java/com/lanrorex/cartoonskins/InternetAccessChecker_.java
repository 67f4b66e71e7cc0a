/*
 * Subclass that fills the activity field from its context and moves work onto the right threads.
 * start() runs the base polling loop as a background task tagged internet_access_checker. alert()
 * posts the base dialog to the UI thread, because the loop calls it from that background task.
 */
package com.lanrorex.cartoonskins;

import android.content.Context;
import android.util.Log;

import com.lanrorex.cartoonskins.activities.MainActivity;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public final class InternetAccessChecker_ extends InternetAccessChecker {

    private Context context;
    private Object rootFragment;

    private InternetAccessChecker_(Context context) {
        this.context = context;
        init_();
    }

    private InternetAccessChecker_(Context context, Object rootFragment) {
        this.context = context;
        this.rootFragment = rootFragment;
        init_();
    }

    public static InternetAccessChecker_ getInstance_(Context context) {
        return new InternetAccessChecker_(context);
    }

    public static InternetAccessChecker_ getInstance_(Context context, Object rootFragment) {
        return new InternetAccessChecker_(context, rootFragment);
    }

    /**
     * Only a MainActivity context fills activity; any other context just logs a warning and leaves
     * activity as it was, which is null for a new instance.
     */
    private void init_() {
        if (context instanceof MainActivity) {
            this.activity = ((MainActivity) context);
        } else {
            Log.w("InternetAccessChecker_", "Due to Context class " + context.getClass().getSimpleName() + ", the @RootContext MainActivity won't be populated");
        }
    }

    public void rebind(Context context) {
        this.context = context;
        init_();
    }

    @Override
    public void alert() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                InternetAccessChecker_.super.alert();
            }
        }, 0L);
    }

    @Override
    public void start() {
        // The task id matches the one the base alert() cancels; any Throwable from the loop is
        // handed to the default uncaught handler so it is not lost inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("internet_access_checker", 0, "") {
            @Override
            public void execute() {
                try {
                    InternetAccessChecker_.super.start();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
