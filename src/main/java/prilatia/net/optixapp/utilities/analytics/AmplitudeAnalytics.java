/*
 * Static helper, which cannot be instantiated, that sends named analytics events.
 */
package prilatia.net.optixapp.utilities.analytics;

import android.content.Context;

import com.amplitude.api.Amplitude;

import prilatia.net.optixapp.R;

/**
 * Records the app's analytics events through Amplitude.
 */
public final class AmplitudeAnalytics {

    private AmplitudeAnalytics() {
    }

    public static void trackEvent(Context context, String eventName) {
        // Every call initializes the shared client with the application context and the API key
        // string resource before it logs the event.
        Amplitude.getInstance()
                .initialize(context.getApplicationContext(), context.getString(R.string.amplitude_api_key))
                .logEvent(eventName);
    }
}
