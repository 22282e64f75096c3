/*
 * Parcelable model of one plan allowance, holding an id and a name, which the secondary
 * constructor copies from an AccessFragment. The private parcel constructor reads access_id and
 * then name, the order writeToParcel writes them, so changing either side alone would swap or
 * misread the fields.
 */
package prilatia.net.optixapp.dataModels

import android.os.Parcel
import android.os.Parcelable
import prilatia.net.optixapp.fragment.AccessFragment

/**
 * An allowance that a plan includes.
 */
data class AllowanceAccess(
        val access_id: String,
        val name: String
) : Parcelable {

    constructor(fragment: AccessFragment) : this(fragment.access_id(), fragment.name())

    private constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(access_id)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AllowanceAccess> {
            override fun createFromParcel(parcel: Parcel) = AllowanceAccess(parcel)
            override fun newArray(size: Int) = arrayOfNulls<AllowanceAccess>(size)
        }
    }
}
