package prilatia.net.optixapp.activities

import android.app.Activity

/**
 * Base of the app's screens.
 */
open class GenericActivity : Activity()
