/*
 * Tests how Membership reads its JSON: which defaults fill absent keys, and how a stored member
 * status of HIDDEN_MEMBER overrides social flags. The second test depends on shared preferences.
 * The status must be committed before a Membership is built, and flushed before the next one,
 * because each constructor reads it then.
 */
package prilatia.net.optixapp.venue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import prilatia.net.optixapp.PrilatiaApplication;
import prilatia.net.optixapp.utilities.PersistenceUtil;

@RunWith(RobolectricTestRunner.class)
public class MembershipTest {

    @Test
    public void absentKeysTakeTheirDefaults() throws Exception {
        Membership membership = new Membership(new JSONObject(
                "{\"membership_id\":7,\"enable_bookings\":1,\"enable_plans\":0,\"custom_products_header\":null}"));

        // Only membership_id, enable_bookings and enable_plans are given. Every other field
        // checked here takes its default, such as 1 for location services or "1" for the version
        // strings.
        assertEquals(7, membership.membershipId);
        assertEquals(1, membership.enableBookings);
        assertEquals(0, membership.enablePlans);
        assertEquals(1, membership.locationServices);
        assertEquals(1, membership.requestMembership);
        assertEquals(1, membership.enableOrganizations);
        assertEquals(1, membership.enableScheduler);
        assertEquals(0, membership.enableFeed);
        assertEquals(Membership.MEMBER_TRACKING_LEVEL_ALWAYS, membership.memberTracking);
        assertEquals(Membership.EXPERIENCE_LIST, membership.locationSwitcherExperience);
        assertEquals("1", membership.resourceVersion);
        assertEquals("1", membership.planVersion);
        assertEquals("", membership.subdomain);
        // An explicit JSON null gives null, while a missing key gives the empty string, as the
        // next line shows.
        assertNull(membership.customProductsHeader);
        assertEquals("", new Membership(new JSONObject()).customProductsHeader);
    }

    @Test
    public void hiddenMemberHasNoSocialFeaturesUntilSignedOut() throws Exception {
        PrilatiaApplication app = (PrilatiaApplication) RuntimeEnvironment.getApplication();
        JSONObject json = new JSONObject(
                "{\"enable_user_posts\":1,\"enable_post_comments\":1,\"enable_skip_required\":0,\"enable_directory\":1}");
        // commit writes synchronously, so the status is already stored when the constructor reads
        // it.
        PersistenceUtil.prefs(app).edit()
                .putString("auth_memberStatus", "HIDDEN_MEMBER").commit();

        Membership hidden = new Membership(json);
        // For a hidden member, posts, comments and directory are forced to 0, and skip-required is
        // forced to 1, even though the JSON says 0.
        assertEquals(0, hidden.enableUserPosts);
        assertEquals(0, hidden.enablePostComments);
        assertEquals(1, hidden.enableSkipRequired);
        assertEquals(0, hidden.enableDirectory);

        // After the stored status is flushed, the same JSON is read at face value.
        new PersistenceUtil(app).flush();
        Membership shown = new Membership(json);
        assertEquals(1, shown.enableUserPosts);
        assertEquals(1, shown.enablePostComments);
        assertEquals(0, shown.enableSkipRequired);
        assertEquals(1, shown.enableDirectory);
    }
}
