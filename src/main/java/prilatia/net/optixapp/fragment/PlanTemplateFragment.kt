/*
 * Immutable holder of a plan template as the query returns it, read through accessors named like
 * its fields. Unlike AccountPlanFragment, its price, deposit and set-up fee are non-null, and it
 * has no status, payer or timestamps. Its accesses reuse AccountPlanFragment.Access, so both plan
 * kinds convert allowances the same way.
 */
package prilatia.net.optixapp.fragment

import prilatia.net.optixapp.type.PlanEndDate
import prilatia.net.optixapp.type.PlanFrequency

/**
 * GraphQL fragment of a plan template, from which a member can take a plan.
 */
class PlanTemplateFragment(
        private val plan_template_id: String,
        private val name: String,
        private val terms: String?,
        private val price: Double,
        private val price_frequency: PlanFrequency,
        private val deposit: Double,
        private val set_up_fee: Double,
        private val free_trial_days: Int?,
        private val default_end_date: PlanEndDate?,
        private val default_end_date_days: Int?,
        private val description: String,
        private val accesses: List<AccountPlanFragment.Access>,
        private val locations: List<Location>
) {
    fun plan_template_id() = plan_template_id
    fun name() = name
    fun terms() = terms
    fun price() = price
    fun price_frequency() = price_frequency
    fun deposit() = deposit
    fun set_up_fee() = set_up_fee
    fun free_trial_days() = free_trial_days
    fun default_end_date() = default_end_date
    fun default_end_date_days() = default_end_date_days
    fun description() = description
    fun accesses() = accesses
    fun locations() = locations

    /**
     * Wraps a LocationFragment, which the Location data model copies through its secondary
     * constructor.
     */
    class Location(private val fragments: Fragments) {
        fun fragments() = fragments

        class Fragments(private val locationFragment: LocationFragment) {
            fun locationFragment() = locationFragment
        }
    }
}
