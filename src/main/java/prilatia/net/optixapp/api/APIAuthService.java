package prilatia.net.optixapp.api;

import android.content.Context;

import prilatia.net.optixapp.dataModels.Member;
import prilatia.net.optixapp.utilities.PersistenceUtil;

/**
 * The signed-in member, read from the keys that PersistenceUtil.flush() clears on sign-out.
 */
public final class APIAuthService {

    private static final String AUTH_USER_ID = "auth_userId";
    private static final String AUTH_MEMBER_STATUS = "auth_memberStatus";

    private APIAuthService() {
    }

    /**
     * @return -1 when no user is signed in.
     */
    public static int getUserId(Context context) {
        return PersistenceUtil.prefs(context).getInt(AUTH_USER_ID, -1);
    }

    /**
     * @return null when no member is signed in.
     */
    public static Member.MemberStatus getMemberStatus(Context context) {
        String status = PersistenceUtil.prefs(context).getString(AUTH_MEMBER_STATUS, null);
        return status == null ? null : Member.MemberStatus.valueOf(status);
    }
}
