/*
 * Robolectric tests of PersistenceUtil against real shared preferences. They cover migration from
 * the legacy file, what each flush clears, the timed re-check intervals, the default location
 * choice, the merged Wi-Fi set, and feed state per user. Some tests write raw keys through prefs
 * to seed values or back-date times, so those key strings must match the keys PersistenceUtil
 * uses.
 */
package prilatia.net.optixapp.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import prilatia.net.optixapp.PrilatiaApplication;
import prilatia.net.optixapp.api.APIAuthService;
import prilatia.net.optixapp.venue.venueLocation.VenueLocation;
import prilatia.net.optixapp.venue.venueLocation.WifiPresence;

@RunWith(RobolectricTestRunner.class)
public class PersistenceUtilTest {

    private final PrilatiaApplication app = (PrilatiaApplication) RuntimeEnvironment.getApplication();
    /**
     * The same store that APIAuthService reads, so writing auth_userId here signs a user in.
     */
    private final SharedPreferences prefs = PersistenceUtil.prefs(app);

    @Test
    public void legacyEntriesMoveOnceAndFlushesKeepWhatTheySay() {
        // The legacy file, seeded with int, boolean, string and string-set values that must all
        // survive the move.
        SharedPreferences legacy = app.getSharedPreferences("PRILATIA_PREFS", Context.MODE_PRIVATE);
        legacy.edit().putInt("unread_chat_message_count", 4).putInt("auth_userId", 9)
                .putBoolean("ONBOARDING_FINISHED", true).putString("firebase_token", "token")
                .putStringSet("wifi_ssid_list", new HashSet<>(Arrays.asList("Office"))).commit();

        // Constructing PersistenceUtil performs the move: right after it, the values read back and
        // the legacy file is empty.
        PersistenceUtil persistence = new PersistenceUtil(app);
        assertEquals(4, persistence.getUnreadMessageCount());
        assertEquals(9, APIAuthService.getUserId(app));
        assertEquals(Collections.singleton("Office"), PersistenceUtil.getWifiSSIDList(app));
        assertTrue(legacy.getAll().isEmpty());

        PersistenceUtil.setUnreadPlansCount(app, 2);
        // Clears the unread message and plan counts to 0 but keeps the signed-in user id.
        persistence.flushOnlyUnreadCount();
        assertEquals(0, persistence.getUnreadMessageCount());
        assertEquals(0, PersistenceUtil.getUnreadPlansCount(app));
        assertEquals(9, APIAuthService.getUserId(app));

        PersistenceUtil.setOnBoardingDone(app, true);
        // flush signs the user out, setting the user id back to -1, and resets isOnBoardingDone,
        // but it keeps the separate ONBOARDING_FINISHED flag and the Firebase token.
        persistence.flush();
        assertEquals(-1, APIAuthService.getUserId(app));
        assertFalse(PersistenceUtil.isOnBoardingDone(app));
        assertTrue(PersistenceUtil.isOnboardingFinished(app));
        assertEquals("token", PersistenceUtil.getFireBaseToken(app));
    }

    @Test
    public void checksComeBackOnceTheirIntervalHasPassed() {
        // With no stored check time, a check is due.
        assertTrue(PersistenceUtil.shouldCheckOnBoardingRequirement(app));
        PersistenceUtil.setOnBoardingCancelTime(app);
        assertFalse(PersistenceUtil.shouldCheckOnBoardingRequirement(app));
        PersistenceUtil.resetOnBoardingCheckTime(app);
        assertTrue(PersistenceUtil.shouldCheckOnBoardingRequirement(app));

        // Check times are stored as seconds since the epoch, so the offsets below are in seconds.
        long now = System.currentTimeMillis() / 1000;
        // A check 5 h 59 min ago is inside the 6-hour interval; one 6 h 1 min ago is outside it.
        prefs.edit().putLong("last_on_boarding_check_time", now - 6 * 3600 + 60).commit();
        assertFalse(PersistenceUtil.shouldCheckOnBoardingRequirement(app));
        prefs.edit().putLong("last_on_boarding_check_time", now - 6 * 3600 - 60).commit();
        assertTrue(PersistenceUtil.shouldCheckOnBoardingRequirement(app));

        PersistenceUtil.setWrongLocationSwitcherCheckTime(app);
        assertFalse(PersistenceUtil.shouldCheckWrongLocationRequirement(app));
        // The wrong-location interval is longer: 6 h 1 min ago is still too recent, while 12 h 1
        // min ago makes a check due.
        prefs.edit().putLong("wrong_location_switcher_check_time", now - 6 * 3600 - 60).commit();
        assertFalse(PersistenceUtil.shouldCheckWrongLocationRequirement(app));
        prefs.edit().putLong("wrong_location_switcher_check_time", now - 12 * 3600 - 60).commit();
        assertTrue(PersistenceUtil.shouldCheckWrongLocationRequirement(app));
    }

    @Test
    public void defaultLocationIsSelectedUnlessAValidOneIsStored() {
        List<VenueLocation> locations = Arrays.asList(new VenueLocation(1, null), new VenueLocation(2, null));

        // Nothing is selected yet, so the first location, id 1, becomes the selection.
        PersistenceUtil.setDefaultVenueLocationIdIfNotSelectedByUser(app, locations);
        assertEquals(1, PersistenceUtil.getSelectedVenueLocationId(app));
        PersistenceUtil.selectVenueLocationId(app, 2);
        PersistenceUtil.setDefaultVenueLocationIdIfNotSelectedByUser(app, locations);
        assertEquals(2, PersistenceUtil.getSelectedVenueLocationId(app));
        // An id not in the list is replaced by the first location's id.
        PersistenceUtil.selectVenueLocationId(app, 99);
        PersistenceUtil.setDefaultVenueLocationIdIfNotSelectedByUser(app, locations);
        assertEquals(1, PersistenceUtil.getSelectedVenueLocationId(app));
        // An empty list gives no default location and throws IllegalStateException.
        assertThrows(IllegalStateException.class, () ->
                PersistenceUtil.setDefaultVenueLocationIdIfNotSelectedByUser(app, new ArrayList<>()));

        assertFalse(PersistenceUtil.isInMiddleOfSwitchingVenue(app));
        // Even id 0 marks a venue switch as in progress.
        PersistenceUtil.setSwitchingVenueId(app, 0);
        assertTrue(PersistenceUtil.isInMiddleOfSwitchingVenue(app));
    }

    @Test
    public void wifiListGathersEveryLocationsNetworks() {
        // The SSIDs of all locations merge into one set: Guest appears once, and the location with
        // a null wifiPresence adds nothing.
        PersistenceUtil.setWifiSSIDList(app, new ArrayList<>(Arrays.asList(
                new VenueLocation(1, new WifiPresence(Arrays.asList("Office", "Guest"))),
                new VenueLocation(2, null),
                new VenueLocation(3, new WifiPresence(Arrays.asList("Guest", "Lab"))))));
        HashSet<String> expected = new HashSet<>(Arrays.asList("Office", "Guest", "Lab"));
        assertEquals(expected, PersistenceUtil.getWifiSSIDList(app));

        // A null list leaves the stored set unchanged.
        PersistenceUtil.setWifiSSIDList(app, null);
        assertEquals(expected, PersistenceUtil.getWifiSSIDList(app));
    }

    @Test
    public void feedStateIsKeptPerUserAndLocation() {
        // Signs in user 5 and stores 50 under the venue-1 key, which holds no location.
        prefs.edit().putInt("auth_userId", 5).putLong("last_seen_feed_date_and_venue_1", 50).commit();
        PersistenceUtil.setLastSeenFeedDateForLocation(app, 100, 1, 2);
        assertEquals(Long.valueOf(100), PersistenceUtil.getLastSeenFeedDateForLocation(app, 1, 2));
        // Ids (1, 3) have no value of their own, so the read falls back to the venue-1 value of
        // 50.
        assertEquals(Long.valueOf(50), PersistenceUtil.getLastSeenFeedDateForLocation(app, 1, 3));

        // The have-seen-latest flag reads as true until it is set.
        assertTrue(PersistenceUtil.getHaveSeenLatestFeed(app, 1, 2));
        PersistenceUtil.setHaveSeenLatestFeed(app, 1, 2, false);
        assertFalse(PersistenceUtil.getHaveSeenLatestFeed(app, 1, 2));

        // After switching to user 6, user 5's value and flag are hidden, so the reads fall back to
        // 50 and true.
        prefs.edit().putInt("auth_userId", 6).commit();
        assertEquals(Long.valueOf(50), PersistenceUtil.getLastSeenFeedDateForLocation(app, 1, 2));
        assertTrue(PersistenceUtil.getHaveSeenLatestFeed(app, 1, 2));

        PersistenceUtil.setFireBaseToken(app, "token");
        // Null and empty tokens are ignored, and the stored token stays.
        PersistenceUtil.setFireBaseToken(app, null);
        PersistenceUtil.setFireBaseToken(app, "");
        assertEquals("token", PersistenceUtil.getFireBaseToken(app));
    }
}
