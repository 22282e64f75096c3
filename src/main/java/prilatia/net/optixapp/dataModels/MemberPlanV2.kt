/*
 * Holds one membership plan and carries it between Android components as a Parcelable. It can be
 * built from an assigned account-plan fragment, which fills the account, status and billing
 * timestamps, or from a plan-template fragment, which fills the template id, default end date,
 * description and locations. writeToParcel and the private Parcel constructor must keep exactly
 * the same field order: each nullable value is preceded by a 1/0 presence flag, and each list by
 * its size. The companion turns a frequency and duration into a Calendar field and amount for
 * AppUtil.getPlanEndTimeStamp.
 */
package prilatia.net.optixapp.dataModels

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import java.util.Calendar
import java.util.TimeZone
import prilatia.net.optixapp.fragment.AccountPlanFragment
import prilatia.net.optixapp.fragment.PlanTemplateFragment
import prilatia.net.optixapp.type.AccountPlanStatus
import prilatia.net.optixapp.type.PlanEndDate
import prilatia.net.optixapp.type.PlanFrequency
import prilatia.net.optixapp.utilities.AppUtil

/**
 * start_timestamp, end_timestamp, selectedAccount and selectedUserId are var, so they can change
 * after construction. As a data class, equality and hashCode cover every constructor property,
 * including these mutable ones. The accesses and locations lists are filled by the secondary
 * constructors after delegation, so they must stay mutable ArrayLists.
 */
data class MemberPlanV2(
        val account_plan_id: String,
        val payer_account: Account?,
        val access_usage_user: UserGraphql?,
        val accesses: ArrayList<AllowanceAccess>, //Plan allowance included
        val name: String,
        val terms: String?,
        val price: Double,
        val price_frequency: PlanFrequency,
        val deposit: Double,
        val deposit_refund: Double,
        val set_up_fee: Double,
        var start_timestamp: Int,
        var end_timestamp: Int?,
        val status: AccountPlanStatus,
        val canceled_timestamp: Int?,
        val created_timestamp: Int?,
        val free_trial_days: Int?,
        val anchor_start_timestamp: Int?,
        val initial_invoice_due_timestamp: Int?,
        val invoiced_up_to_timestamp: Int?,
        val next_invoice_timestamp: Int?,
        val plan_template_id: String,
        val default_end_date: PlanEndDate?,
        val default_end_date_days: Int?,
        val description: String,
        val locations: ArrayList<Location>,

        var selectedAccount: String,
        var selectedUserId: String
): Parcelable {

    /**
     * Reads fields in the order writeToParcel writes them, and any drift misaligns every later
     * read. Each `!!` throws a NullPointerException if a null string was written there. Each
     * valueOf throws an IllegalArgumentException if the stored name is not a constant of the enum.
     */
    private constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readInt().let { if (it != 0) Account.CREATOR.createFromParcel(parcel) else null },
            parcel.readInt().let {
                // A nonzero presence flag means the nested object was written inline next, so its
                // creator reads from the current parcel position.
                if (it != 0)
                    UserGraphql.CREATOR.createFromParcel(parcel)
                else
                    null
            },
            ArrayList<AllowanceAccess>().apply {
                // The size comes before the items. A size of 0 gives the empty range 1..0, so no
                // items are read.
                val size = parcel.readInt()
                (1..size).forEach {
                    add(AllowanceAccess.CREATOR.createFromParcel(parcel))
                }
            },
            parcel.readString()!!,
            parcel.readString(),
            parcel.readDouble(),
            PlanFrequency.valueOf(parcel.readString()!!),
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readInt(),
            if (parcel.readInt() != 0) parcel.readInt() else null,
            AccountPlanStatus.valueOf(parcel.readString()!!),
            if (parcel.readInt() != 0) parcel.readInt() else null,
            if (parcel.readInt() != 0) parcel.readInt() else null,
            if (parcel.readInt() != 0) parcel.readInt() else null,
            if (parcel.readInt() != 0) parcel.readInt() else null,
            if (parcel.readInt() != 0) parcel.readInt() else null,
            if (parcel.readInt() != 0) parcel.readInt() else null,
            if (parcel.readInt() != 0) parcel.readInt() else null,
            parcel.readString()!!,
            if (parcel.readInt() != 0) PlanEndDate.valueOf(parcel.readString()!!) else null,
            if (parcel.readInt() != 0) parcel.readInt() else null,
            parcel.readString()!!,
            ArrayList<Location>().apply {
                // Same size-then-items layout as accesses, so a parcel with no locations reads
                // back an empty list.
                val size = parcel.readInt()
                (1..size).forEach {
                    add(Location.CREATOR.createFromParcel(parcel))
                }
            },
            parcel.readString()!!,
            parcel.readString()!!
    )

    /**
     * Builds a plan already assigned to an account. Null price, deposit, deposit_refund and
     * set_up_fee become 0.0, so these fields are never null. The template-only fields get empty
     * strings or null, the selections start empty, and the safe calls pass a possibly null nested
     * fragment to the Account and UserGraphql factories.
     */
    constructor(planFragment: AccountPlanFragment) : this(
            account_plan_id = planFragment.account_plan_id(),
            payer_account = Account.fromQueryAccountFragment(planFragment.payer_account()?.fragments()?.accountFragment()),
            access_usage_user = UserGraphql.fromQueryUserFragment(planFragment.access_usage_user()?.fragments()?.userFragment()),
            accesses = ArrayList(),
            name = planFragment.name(),
            terms = planFragment.terms(),
            price = planFragment.price() ?: 0.0,
            price_frequency = planFragment.price_frequency(),
            deposit = planFragment.deposit() ?: 0.0,
            deposit_refund = planFragment.deposit_refund() ?: 0.0,
            set_up_fee = planFragment.set_up_fee() ?: 0.0,
            start_timestamp = planFragment.start_timestamp(),
            end_timestamp = planFragment.end_timestamp(),
            status = planFragment.status(),
            canceled_timestamp = planFragment.canceled_timestamp(),
            created_timestamp = planFragment.created_timestamp(),
            free_trial_days = planFragment.free_trial_days(),
            anchor_start_timestamp = planFragment.anchor_start_timestamp(),
            initial_invoice_due_timestamp = planFragment.initial_invoice_due_timestamp(),
            invoiced_up_to_timestamp = planFragment.invoiced_up_to_timestamp(),
            next_invoice_timestamp = planFragment.next_invoice_timestamp(),
            plan_template_id = "",
            default_end_date = null,
            default_end_date_days = null,
            description = "",
            locations = ArrayList(),
            selectedAccount = "",
            selectedUserId = ""
    ) {
        // Accesses are added in the init block because the delegated primary constructor only
        // receives an empty list. They keep the fragment's order.
        planFragment.accesses().forEach {
            accesses.add(AllowanceAccess(it.fragments().accessFragment()))
        }
    }

    /**
     * Builds a plan from a template, with no account, payer or user. The timestamps get 0 rather
     * than null, so a parcel stores them with presence flag 1 and they read back as 0, not null.
     * The status is UNKNOWN and deposit_refund is 0.0.
     */
    constructor(planFragment: PlanTemplateFragment) : this(
            account_plan_id = "",
            payer_account = null,
            access_usage_user = null,
            accesses = ArrayList(),
            name = planFragment.name(),
            terms = planFragment.terms(),
            price = planFragment.price(),
            price_frequency = planFragment.price_frequency(),
            deposit = planFragment.deposit(),
            deposit_refund = 0.0,
            set_up_fee = planFragment.set_up_fee(),
            start_timestamp = 0,
            end_timestamp = 0,
            status = AccountPlanStatus.UNKNOWN,
            canceled_timestamp = 0,
            created_timestamp = 0,
            free_trial_days = planFragment.free_trial_days(),
            anchor_start_timestamp = 0,
            initial_invoice_due_timestamp = 0,
            invoiced_up_to_timestamp = 0,
            next_invoice_timestamp = 0,
            plan_template_id = planFragment.plan_template_id(),
            default_end_date = planFragment.default_end_date(),
            default_end_date_days = planFragment.default_end_date_days(),
            description = planFragment.description(),
            locations = ArrayList(),
            selectedAccount = "",
            selectedUserId = ""
    ) {
        // Both lists are filled after delegation, each in the fragment's order.
        planFragment.accesses().forEach {
            accesses.add(AllowanceAccess(it.fragments().accessFragment()))
        }

        planFragment.locations().forEach {
            locations.add(Location(it.fragments().locationFragment()))
        }
    }

    /**
     * Short label for the price frequency. Any PlanFrequency value not listed here falls to the
     * else branch and gives an empty string.
     */
    fun frequencyTerms(): String = when (price_frequency) {
            PlanFrequency.WEEKLY -> "Weekly"
            PlanFrequency.BIWEEKLY -> "Every 2 weeks"
            PlanFrequency.THIRTY_DAYS -> "Every 30 days"
            PlanFrequency.SIXTY_DAYS -> "Every 60 days"
            PlanFrequency.NINETY_DAYS -> "Every 90 days"
            PlanFrequency.MONTHLY -> "Monthly"
            PlanFrequency.QUARTERLY -> "Quarterly"
            PlanFrequency.BIANNUAL -> "Every 6 months"
            PlanFrequency.ANNUAL -> "Annually"
            else -> ""
        }

    /**
     * Lower-case phrase form of the same frequencies, for example "per month" for MONTHLY.
     * Unlisted values give an empty string, as in frequencyTerms.
     */
    fun frequencyTermsLong(): String = when (price_frequency) {
            PlanFrequency.WEEKLY -> "per week"
            PlanFrequency.BIWEEKLY -> "every 2 weeks"
            PlanFrequency.THIRTY_DAYS -> "every 30 days"
            PlanFrequency.SIXTY_DAYS -> "every 60 days"
            PlanFrequency.NINETY_DAYS -> "every 90 days"
            PlanFrequency.MONTHLY -> "per month"
            PlanFrequency.QUARTERLY -> "per quarter"
            PlanFrequency.BIANNUAL -> "every 6 months"
            PlanFrequency.ANNUAL -> "per year"
            else -> ""
        }

    /**
     * Writes fields in the order the private Parcel constructor reads them, so a field added here
     * must be read at the same point there. The flags argument is not passed on, and nested
     * objects are written with 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(account_plan_id)
        // Writes a presence flag of 1 followed by the nested object inline, or a flag of 0 alone.
        // The reader uses the flag to decide whether to call the nested creator.
        if(payer_account != null) {
            parcel.writeInt(1)
            payer_account.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if(access_usage_user != null) {
            parcel.writeInt(1)
            access_usage_user.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        // The count goes first so the reader knows how many AllowanceAccess items follow.
        parcel.writeInt(accesses.size)
        accesses.forEach { it.writeToParcel(parcel, 0) }
        parcel.writeString(name)
        // terms is nullable. Parcel.writeString accepts null, and the reader uses readString
        // without `!!`, so a null value reads back as null.
        parcel.writeString(terms)
        parcel.writeDouble(price)
        // The enum is stored by constant name, and the reader rebuilds it with valueOf.
        parcel.writeString(price_frequency.name)
        parcel.writeDouble(deposit)
        parcel.writeDouble(deposit_refund)
        parcel.writeDouble(set_up_fee)
        parcel.writeInt(start_timestamp)
        // end_timestamp is a var property, so Kotlin cannot smart-cast it after the null check.
        // That is why the write below needs `!!`.
        if(end_timestamp != null) {
            parcel.writeInt(1)
            parcel.writeInt(end_timestamp!!)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(status.name)
        // The following nullable Int fields are val properties, so the null check smart-casts them
        // and no `!!` is needed.
        if(canceled_timestamp != null) {
            parcel.writeInt(1)
            parcel.writeInt(canceled_timestamp)
        } else {
            parcel.writeInt(0)
        }
        if(created_timestamp != null) {
            parcel.writeInt(1)
            parcel.writeInt(created_timestamp)
        } else {
            parcel.writeInt(0)
        }
        if(free_trial_days != null) {
            parcel.writeInt(1)
            parcel.writeInt(free_trial_days)
        } else {
            parcel.writeInt(0)
        }
        if(anchor_start_timestamp != null) {
            parcel.writeInt(1)
            parcel.writeInt(anchor_start_timestamp)
        } else {
            parcel.writeInt(0)
        }
        if(initial_invoice_due_timestamp != null) {
            parcel.writeInt(1)
            parcel.writeInt(initial_invoice_due_timestamp)
        } else {
            parcel.writeInt(0)
        }
        if(invoiced_up_to_timestamp != null) {
            parcel.writeInt(1)
            parcel.writeInt(invoiced_up_to_timestamp)
        } else {
            parcel.writeInt(0)
        }
        if(next_invoice_timestamp != null) {
            parcel.writeInt(1)
            parcel.writeInt(next_invoice_timestamp)
        } else {
            parcel.writeInt(0)
        }
        // plan_template_id is written without a flag because it is non-null. An account-plan
        // instance writes an empty string here.
        parcel.writeString(plan_template_id)
        if(default_end_date != null) {
            parcel.writeInt(1)
            parcel.writeString(default_end_date.name)
        } else {
            parcel.writeInt(0)
        }
        if(default_end_date_days != null) {
            parcel.writeInt(1)
            parcel.writeInt(default_end_date_days)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(description)
        // The list size comes first, matching the read loop in the Parcel constructor.
        parcel.writeInt(locations.size)
        locations.forEach { it.writeToParcel(parcel, 0) }
        // The two selection strings are written last and read last. Both are non-null, matching
        // the `!!` reads.
        parcel.writeString(selectedAccount)
        parcel.writeString(selectedUserId)
    }

    /**
     * Returns 0 because the class writes only primitives, strings and nested parcelables, with no
     * file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Delegates to the private Parcel constructor, which is reachable here because the class is
     * nested.
     */
    class Creator : Parcelable.Creator<MemberPlanV2> {
        override fun createFromParcel(parcel: Parcel): MemberPlanV2 {
            return MemberPlanV2(parcel)
        }

        /**
         * Returns an array of nulls for the framework to fill.
         */
        override fun newArray(size: Int): Array<MemberPlanV2?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MemberPlanV2> = Creator()

        /**
         * Turns a duration, counted in billing periods, into a Calendar field and amount for
         * AppUtil.getPlanEndTimeStamp, then returns one less than its result. For example,
         * QUARTERLY with duration 2 asks for 6 MONTH units, and THIRTY_DAYS with duration 2 asks
         * for 60 DAY_OF_YEAR units.
         */
        fun getEndTimestamp(
                context: Context,
                year: Int,
                month: Int,
                dayOfMonth: Int,
                duration: Int,
                frequency: PlanFrequency,
                timeZone: TimeZone
        ): Int {

            // WEEKLY passes the duration unchanged as weeks. For example, duration 4 means 4
            // WEEK_OF_YEAR units.
            return if(frequency == PlanFrequency.WEEKLY) {
                AppUtil.getPlanEndTimeStamp(
                        context,
                        year,
                        month,
                        dayOfMonth,
                        duration,
                        Calendar.WEEK_OF_YEAR,
                        timeZone
                ) - 1
            } else if(frequency == PlanFrequency.BIWEEKLY) {
                // Two weeks per period, so duration 3 becomes 6 weeks.
                AppUtil.getPlanEndTimeStamp(
                        context,
                        year,
                        month,
                        dayOfMonth,
                        duration * 2,
                        Calendar.WEEK_OF_YEAR,
                        timeZone
                ) - 1
            } else if(frequency == PlanFrequency.THIRTY_DAYS) {
                // Day-based frequencies multiply the duration by the period length and use
                // DAY_OF_YEAR. For example, duration 1 means 30 days.
                AppUtil.getPlanEndTimeStamp(
                        context,
                        year,
                        month,
                        dayOfMonth,
                        duration * 30,
                        Calendar.DAY_OF_YEAR,
                        timeZone
                ) - 1
            } else if(frequency == PlanFrequency.SIXTY_DAYS) {
                AppUtil.getPlanEndTimeStamp(
                        context,
                        year,
                        month,
                        dayOfMonth,
                        duration * 60,
                        Calendar.DAY_OF_YEAR,
                        timeZone
                ) - 1
            } else if(frequency == PlanFrequency.NINETY_DAYS) {
                AppUtil.getPlanEndTimeStamp(
                        context,
                        year,
                        month,
                        dayOfMonth,
                        duration * 90,
                        Calendar.DAY_OF_YEAR,
                        timeZone
                ) - 1
            } else if(frequency == PlanFrequency.MONTHLY) {
                // MONTHLY passes the duration unchanged as months.
                AppUtil.getPlanEndTimeStamp(
                        context,
                        year,
                        month,
                        dayOfMonth,
                        duration,
                        Calendar.MONTH,
                        timeZone
                ) - 1
            } else if(frequency == PlanFrequency.QUARTERLY) {
                // Three months per period, so duration 4 becomes 12 months.
                AppUtil.getPlanEndTimeStamp(
                        context,
                        year,
                        month,
                        dayOfMonth,
                        duration * 3,
                        Calendar.MONTH,
                        timeZone
                ) - 1
            } else if(frequency == PlanFrequency.BIANNUAL) {
                // Six months per period, so duration 2 becomes 12 months.
                AppUtil.getPlanEndTimeStamp(
                        context,
                        year,
                        month,
                        dayOfMonth,
                        duration * 6,
                        Calendar.MONTH,
                        timeZone
                ) - 1
            } else if(frequency == PlanFrequency.ANNUAL) {
                // ANNUAL uses the Calendar.YEAR field directly, so duration 1 means 1 year.
                AppUtil.getPlanEndTimeStamp(
                        context,
                        year,
                        month,
                        dayOfMonth,
                        duration,
                        Calendar.YEAR,
                        timeZone
                ) - 1
            } else {
                // Any other frequency treats the duration as a plain count of days.
                AppUtil.getPlanEndTimeStamp(
                        context,
                        year,
                        month,
                        dayOfMonth,
                        duration,
                        Calendar.DAY_OF_YEAR,
                        timeZone
                ) - 1
            }
        }
    }
}
