/*
 * UNKNOWN is the status MemberPlanV2 reports for a plan built from a template.
 */
package prilatia.net.optixapp.type

enum class AccountPlanStatus {
    ACTIVE,
    UNKNOWN
}
