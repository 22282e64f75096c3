/*
 * Parcelable model of a location a plan covers, holding an id and a name, which the secondary
 * constructor copies from a LocationFragment. writeToParcel writes location_id and then name, and
 * the private constructor reads them in the same order, so a new field must be added to both.
 */
package prilatia.net.optixapp.dataModels

import android.os.Parcel
import android.os.Parcelable
import prilatia.net.optixapp.fragment.LocationFragment

/**
 * A location where a plan can be used.
 */
data class Location(
        val location_id: String,
        val name: String
) : Parcelable {

    constructor(fragment: LocationFragment) : this(fragment.location_id(), fragment.name())

    private constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(location_id)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Location> {
            override fun createFromParcel(parcel: Parcel) = Location(parcel)
            override fun newArray(size: Int) = arrayOfNulls<Location>(size)
        }
    }
}
