package prilatia.net.optixapp;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application. It hands out the application context to code that has none of its own.
 */
public class PrilatiaApplication extends Application {

    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }
}
