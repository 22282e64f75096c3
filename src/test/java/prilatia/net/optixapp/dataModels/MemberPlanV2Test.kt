/*
 * Robolectric tests of MemberPlanV2, built from each fragment type. Each plan is written to a
 * Parcel, read back through CREATOR and must equal the original. The tests also pin the nested
 * models it copies, the zero defaults for missing money, the template status, the frequency
 * wording, and the end timestamps that getEndTimestamp computes.
 */
package prilatia.net.optixapp.dataModels

import android.os.Parcel
import java.time.Instant
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import prilatia.net.optixapp.fragment.AccessFragment
import prilatia.net.optixapp.fragment.AccountFragment
import prilatia.net.optixapp.fragment.AccountPlanFragment
import prilatia.net.optixapp.fragment.LocationFragment
import prilatia.net.optixapp.fragment.PlanTemplateFragment
import prilatia.net.optixapp.fragment.UserFragment
import prilatia.net.optixapp.type.AccountPlanStatus
import prilatia.net.optixapp.type.PlanEndDate
import prilatia.net.optixapp.type.PlanFrequency

@RunWith(RobolectricTestRunner::class)
class MemberPlanV2Test {

    /**
     * Two allowances whose ids a0 and a1 come from the list index; both plan tests share them.
     */
    private val accesses = listOf("Desk", "Meeting room").mapIndexed { index, name ->
        AccountPlanFragment.Access(AccountPlanFragment.Access.Fragments(AccessFragment("a$index", name)))
    }

    private fun parcelled(plan: MemberPlanV2): MemberPlanV2 {
        val parcel = Parcel.obtain()
        plan.writeToParcel(parcel, 0)
        // Rewinds to the start, or createFromParcel would read past the written data.
        parcel.setDataPosition(0)
        // also recycles the parcel only after the copy has been read.
        return MemberPlanV2.CREATOR.createFromParcel(parcel).also { parcel.recycle() }
    }

    @Test
    fun accountPlanComesBackWholeFromAParcel() {
        // Arguments follow AccountPlanFragment's constructor order; price and deposit_refund are
        // null, which the asserts below see as 0.0.
        val plan = MemberPlanV2(AccountPlanFragment(
                "p1",
                AccountPlanFragment.Payer_account(AccountPlanFragment.Payer_account.Fragments(AccountFragment("acc1", "Acme"))),
                AccountPlanFragment.Access_usage_user(AccountPlanFragment.Access_usage_user.Fragments(UserFragment("u1", "Ann"))),
                accesses, "Hot desk", null, null, PlanFrequency.MONTHLY, null, null, null,
                1_700_000_000, null, AccountPlanStatus.ACTIVE, null, 1_690_000_000, 7, null, null, null, 1_702_000_000))

        assertEquals(Account("acc1", "Acme"), plan.payer_account)
        assertEquals(UserGraphql("u1", "Ann"), plan.access_usage_user)
        assertEquals(listOf(AllowanceAccess("a0", "Desk"), AllowanceAccess("a1", "Meeting room")), plan.accesses)
        assertEquals(0.0, plan.price, 0.0)
        assertEquals(0.0, plan.deposit_refund, 0.0)
        assertEquals(plan, parcelled(plan))
    }

    @Test
    fun planTemplateComesBackWholeFromAParcel() {
        val locations = listOf("Downtown", "Harbour").mapIndexed { index, name ->
            PlanTemplateFragment.Location(PlanTemplateFragment.Location.Fragments(LocationFragment("l$index", name)))
        }
        val plan = MemberPlanV2(PlanTemplateFragment(
                "t1", "Dedicated desk", "Terms", 250.0, PlanFrequency.QUARTERLY, 100.0, 25.0, null,
                PlanEndDate.DAYS, 90, "A desk of your own", accesses, locations))

        // A template carries no status, so the model reports UNKNOWN.
        assertEquals(AccountPlanStatus.UNKNOWN, plan.status)
        assertEquals(listOf(Location("l0", "Downtown"), Location("l1", "Harbour")), plan.locations)
        assertEquals(2, plan.accesses.size)
        assertEquals(plan, parcelled(plan))
        assertEquals("Quarterly", plan.frequencyTerms())
        assertEquals("per quarter", plan.frequencyTermsLong())
        assertEquals("Every 2 weeks", plan.copy(price_frequency = PlanFrequency.BIWEEKLY).frequencyTerms())
        assertEquals("every 90 days", plan.copy(price_frequency = PlanFrequency.NINETY_DAYS).frequencyTermsLong())
    }

    @Test
    fun endTimestampIsOneSecondBeforeTheLastPeriodEnds() {
        val context = RuntimeEnvironment.getApplication()
        // UTC keeps midnight from shifting, so the expected values are plain UTC instants.
        val utc = TimeZone.getTimeZone("UTC")
        // month counts from 0, as Calendar does, and periods is the number of frequency lengths
        // added.
        fun end(month: Int, day: Int, periods: Int, frequency: PlanFrequency) =
                MemberPlanV2.getEndTimestamp(context, 2026, month, day, periods, frequency, utc).toLong()
        fun second(instant: String) = Instant.parse(instant).epochSecond

        // January 31 plus one month clamps to February 28 in this non-leap year, and the end is
        // one second before that midnight.
        assertEquals(second("2026-02-28T00:00:00Z") - 1, end(0, 31, 1, PlanFrequency.MONTHLY))
        // Two quarters from January 1 reach July 1.
        assertEquals(second("2026-07-01T00:00:00Z") - 1, end(0, 1, 2, PlanFrequency.QUARTERLY))
        // Five two-week periods make 70 days: 31 for January, 28 for February, and 11 more reach
        // March 12.
        assertEquals(second("2026-03-12T00:00:00Z") - 1, end(0, 1, 5, PlanFrequency.BIWEEKLY))
        // Two 30-day periods make 60 days, one more than the 59 that reach March 1, so the end
        // falls before March 2.
        assertEquals(second("2026-03-02T00:00:00Z") - 1, end(0, 1, 2, PlanFrequency.THIRTY_DAYS))
        assertEquals(second("2028-01-01T00:00:00Z") - 1, end(0, 1, 2, PlanFrequency.ANNUAL))
    }
}
