package prilatia.net.optixapp.fragment

/**
 * GraphQL fragment, with the fields that the app's models read.
 */
class UserFragment(private val user_id: String, private val name: String) {
    fun user_id() = user_id
    fun name() = name
}
