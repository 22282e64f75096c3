/*
 * Parcelable model of a paying account, holding an id and a name. writeToParcel writes account_id
 * and then name, and the private parcel constructor reads them in that same order, so the two must
 * change together. fromQueryAccountFragment copies the query's AccountFragment into one.
 */
package prilatia.net.optixapp.dataModels

import android.os.Parcel
import android.os.Parcelable
import prilatia.net.optixapp.fragment.AccountFragment

/**
 * The account that pays for a plan.
 */
data class Account(
        val account_id: String,
        val name: String
) : Parcelable {

    private constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(account_id)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Account> {
            override fun createFromParcel(parcel: Parcel) = Account(parcel)
            override fun newArray(size: Int) = arrayOfNulls<Account>(size)
        }

        /**
         * A null fragment gives null rather than an Account.
         */
        fun fromQueryAccountFragment(fragment: AccountFragment?): Account? =
                fragment?.let { Account(it.account_id(), it.name()) }
    }
}
