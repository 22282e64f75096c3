/*
 * Robolectric tests of the upgrade prompt. tapUpgrade starts UpgradePromptActivity from its own
 * starting intent and clicks the upgrade button, and each test then inspects the next activity
 * that the shadow recorded. The first test also checks the task-clearing flags, the logged
 * analytics event, and that back finishes the screen. The second lets only a browser handle the
 * web store link, so the tap must fall back to it.
 */
package prilatia.net.optixapp.activities.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.amplitude.api.Amplitude;
import com.amplitude.api.AmplitudeClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import prilatia.net.optixapp.PrilatiaApplication;
import prilatia.net.optixapp.R;

@RunWith(RobolectricTestRunner.class)
public class UpgradePromptActivityTest {

    /**
     * Must equal the stored event_type exactly, because amplitudeHasEvent matches it between
     * quotes.
     */
    private static final String EVENT = "Upgrade Prompt - Open Google Play Page";
    private static final String WEB_STORE = "https://play.google.com/store/apps/details?id=prilatia.net.optixapp.bx203";

    private final Application app = RuntimeEnvironment.getApplication();

    private UpgradePromptActivity tapUpgrade() {
        Intent start = UpgradePromptActivity.Companion.getStartingIntent(app);
        UpgradePromptActivity activity = Robolectric.buildActivity(UpgradePromptActivity.class, start).setup().get();
        activity.findViewById(R.id.upgradeButton).performClick();
        return activity;
    }

    @Test
    public void upgradeTracksTheEventAndOpensThePlayStore() throws Exception {
        assertTrue(app instanceof PrilatiaApplication);
        // Together these flags make the prompt start a new task with the earlier screens cleared.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK,
                UpgradePromptActivity.Companion.getStartingIntent(app).getFlags());

        UpgradePromptActivity activity = tapUpgrade();

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // By default Robolectric does not check whether an activity resolves, so the market intent
        // is recorded as started.
        assertEquals("market://details?id=prilatia.net.optixapp.bx203", opened.getDataString());
        assertTrue(amplitudeHasEvent(EVENT));

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void upgradeOpensTheWebStoreWhenNoAppHandlesMarket() {
        // With checks on, starting an intent that nothing resolves throws
        // ActivityNotFoundException, so the market intent fails.
        shadowOf(app).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the web store intent gets a handler, which leaves the market scheme unresolved and
        // forces the fallback.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(WEB_STORE)), browser);

        UpgradePromptActivity activity = tapUpgrade();

        assertEquals(WEB_STORE, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    /**
     * Amplitude writes on its own thread, into the database of the first app that used it in this
     * JVM, so the database is reached through the client itself.
     */
    private static boolean amplitudeHasEvent(String eventType) throws Exception {
        // dbHelper is private, so reflection reads it from the shared client.
        Field dbHelper = AmplitudeClient.class.getDeclaredField("dbHelper");
        dbHelper.setAccessible(true);
        SQLiteOpenHelper helper = (SQLiteOpenHelper) dbHelper.get(Amplitude.getInstance());
        // Up to 100 tries 50 ms apart, about five seconds, before the method gives up.
        for (int attempt = 0; attempt < 100; attempt++) {
            // Holding the helper's monitor keeps this read from interleaving with code that
            // synchronizes on the same helper.
            synchronized (helper) {
                SQLiteDatabase db = helper.getReadableDatabase();
                try (Cursor cursor = db.rawQuery("SELECT event FROM events", null)) {
                    while (cursor.moveToNext()) {
                        // Quotes on both sides of the name make this an exact match on the
                        // event_type value, not a prefix match.
                        if (cursor.getString(0).contains("\"event_type\":\"" + eventType + "\"")) {
                            return true;
                        }
                    }
                }
            }
            Thread.sleep(50);
        }
        return false;
    }
}
