/*
 * Keeps the app's onboarding, unread-count, venue, feed and permission state in one private
 * SharedPreferences file named by PREFS_NAME. That file is reachable through an injected instance
 * or through static helpers that open it from any Context, so both paths see the same values. The
 * constructor copies entries from a legacy preferences file into it, but the static helpers do
 * not, so a static read made before any instance exists sees unmigrated data. Every write ends in
 * apply(), which makes the change visible to later reads in the process at once and saves it to
 * disk in the background. Time-gated checks store seconds taken from AppUtil's calendar and
 * compare them with a fixed window.
 */
package prilatia.net.optixapp.utilities;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import prilatia.net.optixapp.PrilatiaApplication;
import prilatia.net.optixapp.api.APIAuthService;
import prilatia.net.optixapp.persistence.PersistenceMigration;
import prilatia.net.optixapp.venue.venueLocation.VenueLocation;

/**
 * Provides utility methods for SharedPreferences access.
 */
public class PersistenceUtil {

    /**
     * File name shared by the constructor, prefs(Context) and every static helper below; any other
     * name would point all of them at a different, empty file.
     */
    private static final String PREFS_NAME = "prilatia.net.optixapp.bx203";
    private static final String ONBOARDING_WELCOME_FINISHED = "ONBOARDING_WELCOME_FINISHED";
    private static final String ONBOARDING_FINISHED = "ONBOARDING_FINISHED";
    private static final String UNREAD_CHAT_MESSAGE_COUNT = "unread_chat_message_count";
    private static final String UNVERIFIED_PAYMENT_METHOD = "unverified_payment_method";
    private static final String PREF_REGION_UUID = "venue_region_uuid";
    private static final String UNREAD_PLANS_COUNT = "unread_plans_count";
    private static final String UNREAD_INVOICES_COUNT = "unread_invoices_count";
    private static final String ACCEPTED_TERMS_AND_CONDITIONS_VERSION = "accepted_terms_and_conditions_version";
    /**
     * Read with a default of -1, which getSelectedVenueLocationId documents as meaning no
     * selection.
     */
    private static final String SELECTED_VENUE_LOCATION_ID = "prefs.selected_venue_location_id";
    /**
     * Holds seconds, not milliseconds, because both the writer and the reader divide the calendar
     * time by 1000.
     */
    private static final String LAST_ACTIVE_ON_BOARDING_CHECK_TIME = "last_on_boarding_check_time";
    private static final String WIFI_SSID_LIST = "wifi_ssid_list";
    /**
     * The public keys from here on can also be used directly with prefs(Context) by other classes;
     * flush removes only some of them.
     */
    public static final String SELF_ON_BOARDING_FINISHED = "onBoarding_done";
    public static final String ACTIVE_ON_BOARDING_FINISHED = "active_onBoarding_done";
    public static final String UPDATED_MEMBER_STATUS = "updated_member_status";
    // Save the venue ID that a user is switching to, if the switching process is unfinished
    public static final String SWITCHING_VENUE_ID = "switching_venue_id";
    public static final String SILENT_MODE_PERMISSION = "control_silent_mode";
    public static final String WRONG_LOCATION_SWITCHER_CHECK_TIME = "wrong_location_switcher_check_time";
    public static final String LAST_SEEN_FEED_DATE_AND_VENUE = "last_seen_feed_date_and_venue";
    public static final String HAVE_SEEN_LATEST_FEED = "have_seen_latest_feed";
    public static final String FIREBASE_TOKEN = "firebase_token";
    public static final String CONTACT_PERMISSION_AGREED = "contact_permission_agreed";
    public static final String REDUCE_ANIMATION = "reduce_animation";
    public static final String ACCESS_REQUESTED_VENUE_ID = "access_requested_venue_id";
    public static final String ACCESS_REQUESTED_USER_ID = "access_requested_user_id";

    /**
     * Opened once per instance; it is the same file that prefs(Context) returns.
     */
    private final SharedPreferences prefs;

    /**
     * Both files must be open before migratePrefs runs, because it is handed the legacy file and
     * the new one together; the migration runs again each time an instance is constructed.
     */
    @Inject
    public PersistenceUtil(PrilatiaApplication context) {
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences legacyPrefs = context.getSharedPreferences("PRILATIA_PREFS", Context.MODE_PRIVATE);
        PersistenceMigration.migratePrefs(legacyPrefs, prefs);
    }

    /**
     * Clears per-account state in a single editor so that one apply() saves every removal
     * together: unread counts, the organization id, the auth_ profile and token keys, onboarding
     * and switching flags, and two preference flags. Keys not listed here survive, such as
     * ONBOARDING_FINISHED, the accepted terms version, the selected location, FIREBASE_TOKEN, the
     * Wi-Fi list, the per-location feed keys and last_on_boarding_check_time. Removing a key that
     * is absent has no effect.
     */
    public void flush() {
        SharedPreferences.Editor editor = prefs.edit();

        editor.remove(UNREAD_CHAT_MESSAGE_COUNT);
        editor.remove(UNREAD_INVOICES_COUNT);
        editor.remove(UNREAD_PLANS_COUNT);
        editor.remove("optix_organization_id");

        editor.remove("auth_userId");
        editor.remove("auth_firstname");
        editor.remove("auth_lastname");
        editor.remove("auth_typeId");
        editor.remove("auth_title");
        editor.remove("auth_city");
        editor.remove("auth_imagePath");
        editor.remove("auth_imageLgPath");
        editor.remove("auth_imageXLgPath");
        editor.remove("auth_phone");
        editor.remove("auth_company");
        editor.remove("auth_memberId");
        editor.remove("auth_memberStatus");
        editor.remove("auth_anonymity");
        editor.remove("auth_accessToken");
        editor.remove("auth_status");
        editor.remove("last_check_time");
        editor.remove(SELF_ON_BOARDING_FINISHED);
        editor.remove(ACTIVE_ON_BOARDING_FINISHED);
        editor.remove(UPDATED_MEMBER_STATUS);
        editor.remove(SWITCHING_VENUE_ID);
        editor.remove(REDUCE_ANIMATION);
        editor.remove(ONBOARDING_WELCOME_FINISHED);
        editor.remove(CONTACT_PERMISSION_AGREED);

        // Reads made right after this already see the removals, because apply() updates the
        // in-memory copy before the disk write completes.
        editor.apply();
    }

    /**
     * Subset of flush that resets only the three unread counters, so their getters fall back to 0.
     */
    public void flushOnlyUnreadCount() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(UNREAD_CHAT_MESSAGE_COUNT);
        editor.remove(UNREAD_INVOICES_COUNT);
        editor.remove(UNREAD_PLANS_COUNT);
        editor.apply();
    }

    /**
     * Android keeps one SharedPreferences object per file name, so repeated calls here return the
     * same cached instance.
     */
    public static SharedPreferences prefs(final Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void finishOnboardingWelcome(final Context context) {
        prefs(context).edit().putBoolean(ONBOARDING_WELCOME_FINISHED, true).apply();
    }


    /**
     * Defaults to false until finishOnboardingWelcome runs. flush clears this flag, whereas the
     * flag set by finishOnboarding is left in place.
     */
    public static boolean isOnboardingWelcomeFinished(final Context context) {
        return prefs(context).getBoolean(ONBOARDING_WELCOME_FINISHED, false);
    }

    public static void finishOnboarding(final Context context) {
        prefs(context).edit().putBoolean(ONBOARDING_FINISHED, true).apply();
    }

    public static boolean isOnboardingFinished(final Context context) {
        return prefs(context).getBoolean(ONBOARDING_FINISHED, false);
    }

    public void setUnreadChatMessageCount(int chatCount) {
        prefs.edit().putInt(UNREAD_CHAT_MESSAGE_COUNT, chatCount).apply();
    }

    /**
     * Returns 0 when no count has been stored or after either flush method.
     */
    public int getUnreadMessageCount() {
        return prefs.getInt(UNREAD_CHAT_MESSAGE_COUNT, 0);
    }

    public static void setUnverifiedPaymentMethod(Context context, boolean flag) {
        prefs(context).edit().putBoolean(UNVERIFIED_PAYMENT_METHOD, flag).apply();
    }

    /**
     * Defaults to false when nothing has been stored.
     */
    public static boolean getUnverifiedPaymentMethod(Context context) {
        return prefs(context).getBoolean(UNVERIFIED_PAYMENT_METHOD, false);
    }

    /**
     * flush leaves this key alone, so this method is the only removal path for the region UUID.
     */
    public static void clearVenueRegionUUID(Context context) {
        prefs(context).edit().remove(PREF_REGION_UUID).apply();
    }

    public static void setUnreadPlansCount(Context context, int plansCount) {
        // Opens the file by name instead of through prefs(Context); both reach the same file.
        SharedPreferences sharedPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putInt(UNREAD_PLANS_COUNT, plansCount);
        editor.apply();
    }

    public static int getUnreadPlansCount(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPrefs.getInt(UNREAD_PLANS_COUNT, 0);
    }

    public static void setAcceptedTermsAndConditionsVersion(Context context, String tncVersion) {
        prefs(context).edit().putString(ACCEPTED_TERMS_AND_CONDITIONS_VERSION, tncVersion).apply();
    }

    public static String getAcceptedTermsAndConditionsVersion(Context context) {
        // Returns null while no version has been accepted; flush does not remove the stored
        // version.
        return prefs(context).getString(ACCEPTED_TERMS_AND_CONDITIONS_VERSION, null);
    }

    /**
     * Selects the first venue location unless a stored selection matches one of the given locations.
     *
     * @throws IllegalStateException if the venue has no location
     */
    public static void setDefaultVenueLocationIdIfNotSelectedByUser(Context context, List<VenueLocation> venueLocations) throws IllegalStateException {
        // A stored id keeps precedence only if it still names one of the given locations. Stored 7
        // with ids [3, 7] returns below untouched, while stored 9 falls through and is replaced by
        // 3.
        if (prefs(context).contains(SELECTED_VENUE_LOCATION_ID)) {
            int selectedId = prefs(context).getInt(SELECTED_VENUE_LOCATION_ID, -1);
            for (VenueLocation location : venueLocations) {
                if (selectedId == location.locationId) {
                    return;
                }
            }
        }

        // Checked after the loop, so an empty list always throws, even when a selection is stored,
        // because the loop cannot find a match.
        if (venueLocations.isEmpty()) {
            throw new IllegalStateException("Venue does not have any location.");
        }

        // The first entry becomes the default, so the order of the list decides which location is
        // picked.
        prefs(context).edit().putInt(SELECTED_VENUE_LOCATION_ID, venueLocations.get(0).locationId).apply();
    }

    public static void selectVenueLocationId(Context context, int venueLocationId) {
        prefs(context).edit().putInt(SELECTED_VENUE_LOCATION_ID, venueLocationId).apply();
    }

    /**
     * @param context
     * @return -1 if no venue location is set.
     */
    public static int getSelectedVenueLocationId(Context context) {
        return prefs(context).getInt(SELECTED_VENUE_LOCATION_ID, -1);
    }

    /**
     * Check if a user complete the on boarding requirement(s)
     */
    public static boolean isOnBoardingDone(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Defaults to false, so a fresh install or a flushed account counts as not done.
        return sharedPrefs.getBoolean(SELF_ON_BOARDING_FINISHED, false);
    }

    public static void setOnBoardingDone(Context context, boolean done) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(SELF_ON_BOARDING_FINISHED, done);
        editor.apply();
    }

    public static boolean isActiveOnBoardingDone(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Defaults to true, unlike isOnBoardingDone, so this step counts as done until false is
        // stored; flush removes the key and restores that default.
        return sharedPrefs.getBoolean(ACTIVE_ON_BOARDING_FINISHED, true);
    }

    public static void setActiveOnBoardingDone(Context context, boolean done) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(ACTIVE_ON_BOARDING_FINISHED, done);
        editor.apply();
    }

    public static boolean shouldCheckOnBoardingRequirement(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // -1 is the read default; it and any other non-positive value mean that no time has been
        // recorded.
        long lastCheckTime = sharedPrefs.getLong(LAST_ACTIVE_ON_BOARDING_CHECK_TIME, -1);

        // With no recorded time the check is always due. Otherwise it is due once more than six
        // hours have passed: last 1,000,000 and now 1,021,601 give 21,601 > 21,600, so the result
        // is true, while at exactly 21,600 it is still false.
        if (lastCheckTime > 0) {
            long currentTime = AppUtil.getCalendarInstance(context).getTimeInMillis() / 1000;
            long differenceByHour = TimeUnit.HOURS.toSeconds(6);
            return currentTime - lastCheckTime > differenceByHour;
        }

        return true;

    }

    public static void resetOnBoardingCheckTime(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Storing -1 makes the next shouldCheckOnBoardingRequirement return true at once.
        editor.putLong(LAST_ACTIVE_ON_BOARDING_CHECK_TIME, -1);
        editor.apply();
    }

    public static void setOnBoardingCancelTime(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Converted to seconds to match the comparison in shouldCheckOnBoardingRequirement. flush
        // removes last_check_time, which is a different key, so this timestamp survives it.
        long newLastCheckTime = AppUtil.getCalendarInstance(context).getTimeInMillis() / 1000;
        editor.putLong(LAST_ACTIVE_ON_BOARDING_CHECK_TIME, newLastCheckTime);
        editor.apply();
    }

    public static Set<String> getWifiSSIDList(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Returns an empty set when nothing is stored. Under the SharedPreferences contract,
        // callers must not modify the set that comes back.
        return sharedPreferences.getStringSet(WIFI_SSID_LIST, new HashSet<String>());
    }

    public static void setWifiSSIDList(Context context, ArrayList<VenueLocation> venueLocationArrayList) {
        // A null list leaves the stored set unchanged.
        if (venueLocationArrayList == null) return;
        // Collects the SSIDs of every location into one set, so a network listed at two locations
        // is stored once. The result replaces the previous set instead of adding to it.
        Set<String> wifiSSidList = new HashSet<>();

        for (VenueLocation venueLocation : venueLocationArrayList) {
            // Locations without Wi-Fi presence data add nothing.
            if (venueLocation.wifiPresence == null) continue;
            for (String ssid : venueLocation.wifiPresence.getWifiList()) {
                wifiSSidList.add(ssid);
            }
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putStringSet(WIFI_SSID_LIST, wifiSSidList);
        editor.apply();
    }

    public static boolean getUpdatedMemberStatus(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Defaults to false. updatedMemberStatus can only store true, and flush is what clears it.
        return sharedPrefs.getBoolean(UPDATED_MEMBER_STATUS, false);
    }

    public static void updatedMemberStatus(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(UPDATED_MEMBER_STATUS, true);
        editor.apply();
    }

    public static boolean isInMiddleOfSwitchingVenue(Context context) {
        // -1 is the unset default, so any stored id of 0 or more counts as switching; flush
        // removes the key.
        return getSwitchingVenueId(context) > -1;
    }

    public static int getSwitchingVenueId(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPrefs.getInt(SWITCHING_VENUE_ID, -1);
    }

    /**
     * Storing -1 ends the switching state as isInMiddleOfSwitchingVenue reads it.
     */
    public static void setSwitchingVenueId(Context context, int venueId) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(SWITCHING_VENUE_ID, venueId);
        editor.apply();
    }

    public static boolean getSilentModePermission(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPrefs.getBoolean(SILENT_MODE_PERMISSION, false);
    }

    public static void setSilentModePermission(Context context, boolean agree) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putBoolean(SILENT_MODE_PERMISSION, agree);
        editor.apply();
    }

    public static boolean shouldCheckWrongLocationRequirement(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        long lastCheckTime = sharedPrefs.getLong(WRONG_LOCATION_SWITCHER_CHECK_TIME, -1);

        // Same scheme as shouldCheckOnBoardingRequirement, but with a 12-hour window of 43,200
        // seconds. The timestamp is written only by setWrongLocationSwitcherCheckTime, and neither
        // method clears it.
        if (lastCheckTime > 0) {
            long currentTime = AppUtil.getCalendarInstance(context).getTimeInMillis() / 1000;
            long differenceByHour = TimeUnit.HOURS.toSeconds(12);
            return currentTime - lastCheckTime > differenceByHour;
        }

        return true;

    }

    public static void setWrongLocationSwitcherCheckTime(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        long newLastCheckTime = AppUtil.getCalendarInstance(context).getTimeInMillis() / 1000;
        editor.putLong(WRONG_LOCATION_SWITCHER_CHECK_TIME, newLastCheckTime);
        editor.apply();
    }

    public static Long getLastSeenFeedDateForLocation(Context context, int venueId, int locationId) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // The key is per user: venue 12, location 3 and user 45 give
        // last_seen_feed_date_and_venue_12_3_45.
        int userId = APIAuthService.getUserId(context);
        // A missing or zero value falls back to the venue-only key
        // last_seen_feed_date_and_venue_12, which the setter never writes, and to 0 when that key
        // is absent too.
        if(sharedPrefs.getLong(LAST_SEEN_FEED_DATE_AND_VENUE + "_" + venueId + "_" + locationId + "_" + userId, 0) == 0)
        {
            return sharedPrefs.getLong(LAST_SEEN_FEED_DATE_AND_VENUE + "_" + venueId, 0);
        }
        return sharedPrefs.getLong(LAST_SEEN_FEED_DATE_AND_VENUE + "_" + venueId + "_" + locationId + "_" + userId, 0);
    }

    public static void setLastSeenFeedDateForLocation(Context context, long date, int venueId, int locationId) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The user id is read at write time, so the date is tied to whoever is signed in then;
        // flush does not remove these keys.
        editor.putLong(LAST_SEEN_FEED_DATE_AND_VENUE + "_" + venueId + "_" + locationId + "_" + APIAuthService.getUserId(context), date);
        editor.apply();
    }

    public static boolean getHaveSeenLatestFeed(Context context, int venueId, int locationId) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Defaults to true, so a venue, location and user combination with nothing recorded counts
        // as seen.
        return sharedPreferences.getBoolean(HAVE_SEEN_LATEST_FEED + "_" + venueId + "_" + locationId + "_" + APIAuthService.getUserId(context), true);
    }

    public static void setHaveSeenLatestFeed(Context context, int venueId,int locationId, boolean seen) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(HAVE_SEEN_LATEST_FEED + "_" + venueId + "_" + locationId + "_" + APIAuthService.getUserId(context), seen);
        editor.apply();
    }

    public static void setFireBaseToken(Context context, String token) {
        // Null or empty tokens are ignored, so the last stored token is kept.
        if (token != null && !token.equals("")) {
            prefs(context).edit().putString(FIREBASE_TOKEN, token).apply();
        }
    }

    public static String getFireBaseToken(Context context) {
        // Returns an empty string, not null, when no token has been stored.
        return prefs(context).getString(FIREBASE_TOKEN, "");
    }

    public static boolean getContactPermissionAgreed(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Defaults to false, and flush clears the key.
        return sharedPrefs.getBoolean(CONTACT_PERMISSION_AGREED, false);
    }

    public static void setContactPermissionAgreed(Context context, boolean isAgreed) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(CONTACT_PERMISSION_AGREED, isAgreed);
        editor.apply();
    }

    public static boolean getReduceAnimationSetting(Context context) {
        return true;
    }

    public static boolean isAccessRequested(Context context, int venueId, int userId) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Only one venue and user pair is kept, and both ids must match the stored ones.
        int accessRequestedVenueId = sharedPrefs.getInt(ACCESS_REQUESTED_VENUE_ID, -1);
        int accessRequestedUserId = sharedPrefs.getInt(ACCESS_REQUESTED_USER_ID, -1);
        return accessRequestedVenueId == venueId && accessRequestedUserId == userId;
    }

    public static void setAccessRequestedInfo(Context context, int venueId, int userId) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Overwrites any earlier pair, so a request recorded at a second venue replaces the first.
        editor.putInt(ACCESS_REQUESTED_VENUE_ID, venueId);
        editor.putInt(ACCESS_REQUESTED_USER_ID, userId);
        editor.apply();
    }
}
