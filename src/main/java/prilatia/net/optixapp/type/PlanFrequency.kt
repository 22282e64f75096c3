/*
 * Billing periods that MemberPlanV2 turns into wording such as "Quarterly" and into end
 * timestamps.
 */
package prilatia.net.optixapp.type

enum class PlanFrequency {
    WEEKLY,
    BIWEEKLY,
    THIRTY_DAYS,
    SIXTY_DAYS,
    NINETY_DAYS,
    MONTHLY,
    QUARTERLY,
    BIANNUAL,
    ANNUAL
}
