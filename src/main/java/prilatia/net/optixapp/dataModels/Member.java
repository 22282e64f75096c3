/*
 * Only nests MemberStatus, whose constant names APIAuthService turns back into values with
 * valueOf.
 */
package prilatia.net.optixapp.dataModels;

/**
 * The signed-in member.
 */
public final class Member {

    public enum MemberStatus {
        MEMBER,
        HIDDEN_MEMBER
    }
}
