/*
 * Immutable holder of one account plan as the query returns it, read through accessor functions
 * named like its fields. Related records come wrapped twice, reached as
 * wrapper.fragments().xFragment(), for the payer account, the usage user and each allowance. The
 * data models turn those inner fragments into Account, UserGraphql and AllowanceAccess. The tests
 * build it by hand and pass it to MemberPlanV2.
 */
package prilatia.net.optixapp.fragment

import prilatia.net.optixapp.type.AccountPlanStatus
import prilatia.net.optixapp.type.PlanFrequency

/**
 * GraphQL fragment of a plan that an account holds.
 */
class AccountPlanFragment(
        private val account_plan_id: String,
        private val payer_account: Payer_account?,
        private val access_usage_user: Access_usage_user?,
        private val accesses: List<Access>,
        private val name: String,
        private val terms: String?,
        private val price: Double?,
        private val price_frequency: PlanFrequency,
        private val deposit: Double?,
        private val deposit_refund: Double?,
        private val set_up_fee: Double?,
        private val start_timestamp: Int,
        private val end_timestamp: Int?,
        private val status: AccountPlanStatus,
        private val canceled_timestamp: Int?,
        private val created_timestamp: Int?,
        private val free_trial_days: Int?,
        private val anchor_start_timestamp: Int?,
        private val initial_invoice_due_timestamp: Int?,
        private val invoiced_up_to_timestamp: Int?,
        private val next_invoice_timestamp: Int?
) {
    fun account_plan_id() = account_plan_id
    fun payer_account() = payer_account
    fun access_usage_user() = access_usage_user
    fun accesses() = accesses
    fun name() = name
    fun terms() = terms
    /**
     * The money fields are nullable; the tests show MemberPlanV2 reading a null price or
     * deposit_refund as 0.0.
     */
    fun price() = price
    fun price_frequency() = price_frequency
    fun deposit() = deposit
    fun deposit_refund() = deposit_refund
    fun set_up_fee() = set_up_fee
    /**
     * Of the timestamps only start_timestamp is non-null; every other one may be absent.
     */
    fun start_timestamp() = start_timestamp
    fun end_timestamp() = end_timestamp
    fun status() = status
    fun canceled_timestamp() = canceled_timestamp
    fun created_timestamp() = created_timestamp
    fun free_trial_days() = free_trial_days
    fun anchor_start_timestamp() = anchor_start_timestamp
    fun initial_invoice_due_timestamp() = initial_invoice_due_timestamp
    fun invoiced_up_to_timestamp() = invoiced_up_to_timestamp
    fun next_invoice_timestamp() = next_invoice_timestamp

    /**
     * Account.fromQueryAccountFragment takes the inner AccountFragment; payer_account itself may
     * be null.
     */
    class Payer_account(private val fragments: Fragments) {
        fun fragments() = fragments

        class Fragments(private val accountFragment: AccountFragment) {
            fun accountFragment() = accountFragment
        }
    }

    /**
     * UserGraphql.fromQueryUserFragment takes the inner UserFragment; access_usage_user itself may
     * be null.
     */
    class Access_usage_user(private val fragments: Fragments) {
        fun fragments() = fragments

        class Fragments(private val userFragment: UserFragment) {
            fun userFragment() = userFragment
        }
    }

    /**
     * An allowance of a plan; plan templates hold the same.
     */
    class Access(private val fragments: Fragments) {
        fun fragments() = fragments

        /**
         * AllowanceAccess has a constructor that takes this AccessFragment, giving one model per
         * entry of accesses.
         */
        class Fragments(private val accessFragment: AccessFragment) {
            fun accessFragment() = accessFragment
        }
    }
}
