package prilatia.net.optixapp.type

/**
 * When a plan made from a template ends by default: never, or after default_end_date_days.
 */
enum class PlanEndDate {
    NEVER,
    DAYS
}
