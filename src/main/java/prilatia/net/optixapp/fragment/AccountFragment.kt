package prilatia.net.optixapp.fragment

/**
 * GraphQL fragment, with the fields that the app's models read.
 */
class AccountFragment(private val account_id: String, private val name: String) {
    fun account_id() = account_id
    fun name() = name
}
