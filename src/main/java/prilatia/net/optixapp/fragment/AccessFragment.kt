package prilatia.net.optixapp.fragment

/**
 * GraphQL fragment, with the fields that the app's models read.
 */
class AccessFragment(private val access_id: String, private val name: String) {
    fun access_id() = access_id
    fun name() = name
}
