/*
 * Parcelable model of a user, holding an id and a name. The private parcel constructor reads
 * user_id and then name, the order writeToParcel writes them, so the two must change together.
 * fromQueryUserFragment copies a UserFragment into one.
 */
package prilatia.net.optixapp.dataModels

import android.os.Parcel
import android.os.Parcelable
import prilatia.net.optixapp.fragment.UserFragment

/**
 * A user as the GraphQL API gives it.
 */
data class UserGraphql(
        val user_id: String,
        val name: String
) : Parcelable {

    private constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(user_id)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UserGraphql> {
            override fun createFromParcel(parcel: Parcel) = UserGraphql(parcel)
            override fun newArray(size: Int) = arrayOfNulls<UserGraphql>(size)
        }

        /**
         * Returns null for a null fragment rather than throwing.
         */
        fun fromQueryUserFragment(fragment: UserFragment?): UserGraphql? =
                fragment?.let { UserGraphql(it.user_id(), it.name()) }
    }
}
