package prilatia.net.optixapp.fragment

/**
 * GraphQL fragment, with the fields that the app's models read.
 */
class LocationFragment(private val location_id: String, private val name: String) {
    fun location_id() = location_id
    fun name() = name
}
