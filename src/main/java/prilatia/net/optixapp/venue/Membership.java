/*
 * Turns a venue membership JSON object into an immutable set of settings, mostly 0/1 integer flags
 * plus a few strings. Each key is read with optInt or optString and a fixed fallback, so a missing
 * key gives a default instead of throwing. Four social and profile flags ignore the JSON when
 * APIAuthService reports the current member as hidden, which ties construction to the application
 * context. The Gson annotations let Gson write or read the same fields; if Gson builds an instance
 * itself, it sets fields directly and does not run this constructor's defaults or override.
 */
package prilatia.net.optixapp.venue;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

import prilatia.net.optixapp.PrilatiaApplication;
import prilatia.net.optixapp.api.APIAuthService;
import prilatia.net.optixapp.dataModels.Member;

public final class Membership {

    /**
     * Levels for memberTracking; ALWAYS is the value used when the JSON has no member_tracking
     * key.
     */
    public static final int MEMBER_TRACKING_LEVEL_ALWAYS = 1;
    public static final int MEMBER_TRACKING_LEVEL_NEVER = 2;
    public static final int MEMBER_TRACKING_LEVEL_OPTIONAL = 3;
    /**
     * Values for locationSwitcherExperience; LIST is the fallback when the key is absent.
     */
    public static final String EXPERIENCE_LIST = "LIST";
    public static final String EXPERIENCE_MAP = "MAP";
    /**
     * Read with optInt and no fallback, so a missing or non-numeric membership_id becomes 0.
     */
    @Expose
    final public int membershipId;
    @Expose
    final public int venueId;
    @Expose
    final public int socialLogin;
    @Expose
    final public int locationServices;
    @Expose
    final public int enableBookings;
    /**
     * Kept as text with a fallback of "1", like planVersion, rather than parsed as a number.
     */
    @Expose
    final public String resourceVersion;
    @Expose
    final public String planVersion;
    @Expose
    final public int requestMembership;
    /**
     * Ends up as null, as "" when the key is missing, or as the header text.
     */
    @Expose
    public final String customProductsHeader;
    @Expose
    final public int enableOrganizations;
    @Expose
    final public int enablePlans;
    /**
     * The serialized name matches the JSON key the constructor reads, which differs from the field
     * name.
     */
    @Expose
    @SerializedName("plans_start_today")
    final public int newPlansStartToday;
    @Expose
    final public int enableIssues;
    @Expose
    final public int enableScheduler;
    @Expose
    final public int enableBookingNames;
    /**
     * Holds whatever integer the server sends; it is not checked against the three level
     * constants.
     */
    @Expose
    public final int memberTracking;
    @Expose
    public final int disablePayments;
    @Expose
    public final int requirePaymentMethod;
    @Expose
    public final int requireMemberPlan;
    @Expose
    public final int requirePlanOrAllowance;
    @Expose
    public final int enableMemberSubscribe;
    @Expose
    public final int requireAutopayments;
    @Expose
    public final int enableCheckins;
    @Expose
    public final int enableCheckinsCancel;
    @Expose
    public final int enableUserPosts;
    @Expose
    public final int enablePostComments;
    @Expose
    public final int enableSkipRequired;
    @Expose
    public final int enableDirectory;
    @Expose
    public final int enableProducts;
    @Expose
    public final int enableResourceAssignments;
    @Expose
    public final int showAllSpaces;
    /**
     * optString without a fallback, so a missing subdomain gives "" rather than null.
     */
    @Expose
    public final String subdomain;
    @Expose
    @SerializedName("subdomain_fqdn")
    public final String subdomainUrl;
    @Expose
    public final int enablePlanSubscriptions;
    @Expose
    public final int enableFeed;
    @Expose
    public final int status;
    @Expose
    @SerializedName("enable_app_help_center")
    public final int enableHelpCenter;
    @Expose
    public final String locationSwitcherExperience;

    /**
     * Every field is assigned exactly once here. Because of the hidden-member check, the
     * application context from PrilatiaApplication must be available before this runs.
     */
    public Membership(final JSONObject object) {
        membershipId = object.optInt("membership_id");
        venueId = object.optInt("venue_id");
        socialLogin = object.optInt("social_login", 0);
        // Flags that default to on when absent are location_services, request_membership,
        // enable_organizations, enable_plans and enable_scheduler; all the other integer flags
        // default to 0.
        locationServices = object.optInt("location_services", 1);
        enableBookings = object.optInt("enable_bookings", 0);
        resourceVersion = object.optString("resource_version", "1");
        planVersion = object.optString("plan_version", "1");
        requestMembership = object.optInt("request_membership", 1);
        String header = object.optString("custom_products_header", "");
        // The literal text "null" is turned into a Java null, so the field separates an explicit
        // null from a missing key, which leaves "".
        if (header.equals("null")) {
            customProductsHeader = null;
        } else {
            customProductsHeader = header;
        }
        enableOrganizations = object.optInt("enable_organizations", 1);
        enablePlans = object.optInt("enable_plans", 1);
        newPlansStartToday = object.optInt("plans_start_today", 0);
        enableIssues = object.optInt("enable_issues", 0);
        enableScheduler = object.optInt("enable_scheduler", 1);
        enableBookingNames = object.optInt("enable_booking_names", 0);
        memberTracking = object.optInt("member_tracking", MEMBER_TRACKING_LEVEL_ALWAYS);
        disablePayments = object.optInt("disable_payments", 0);
        requirePaymentMethod = object.optInt("require_payment_method", 0);
        requireMemberPlan = object.optInt("require_member_plan", 0);
        requirePlanOrAllowance = object.optInt("require_plan_or_allowance", 0);
        enableMemberSubscribe = object.optInt("enable_member_subscribe", 0);
        requireAutopayments = object.optInt("require_autopayments", 0);
        enableCheckins = object.optInt("enable_checkins", 0);
        enableCheckinsCancel = object.optInt("enable_checkins_cancel", 0);

        // Hidden members get no social features and may skip required profile fields
        if (APIAuthService.getMemberStatus(PrilatiaApplication.getAppContext()) == Member.MemberStatus.HIDDEN_MEMBER) {
            enableUserPosts = 0;
            enablePostComments = 0;
            // The override sets this flag on (1), while the other three social flags are forced
            // off (0).
            enableSkipRequired = 1;
            enableDirectory = 0;
        } else {
            enableUserPosts = object.optInt("enable_user_posts", 0);
            enablePostComments = object.optInt("enable_post_comments", 0);
            enableSkipRequired = object.optInt("enable_skip_required", 0);
            enableDirectory = object.optInt("enable_directory", 0);
        }

        enableProducts = object.optInt("enable_products", 0);
        // The JSON key is enable_assignments, not the field name.
        enableResourceAssignments = object.optInt("enable_assignments", 0);
        showAllSpaces = object.optInt("show_all_spaces", 0);

        subdomain = object.optString("subdomain");
        subdomainUrl = object.optString("subdomain_fqdn");

        enablePlanSubscriptions = object.optInt("enable_plan_subscriptions", 0);
        enableFeed = object.optInt("enable_feed", 0);
        status = object.optInt("status", 0);
        enableHelpCenter = object.optInt("enable_app_help_center", 0);
        // Any string the server sends is kept as is, even one other than LIST or MAP.
        locationSwitcherExperience = object.optString("location_switcher_experience", EXPERIENCE_LIST);
    }

}
