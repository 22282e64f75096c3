/*
 * Shows an upgrade screen whose single button logs an analytics event and opens a store listing.
 * The companion's intent clears the existing task, so this screen starts as the only activity in
 * it, and pressing back just finishes it.
 */
package prilatia.net.optixapp.activities.more

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import prilatia.net.optixapp.R
import prilatia.net.optixapp.activities.GenericActivity
import prilatia.net.optixapp.utilities.analytics.AmplitudeAnalytics

class UpgradePromptActivity : GenericActivity()  {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_upgrade_prompt)

        findViewById<Button>(R.id.upgradeButton).setOnClickListener {
            openGooglePlayApp()
        }
    }

    override fun onBackPressed() {
        // Finishes directly instead of calling super; because the starting intent cleared the
        // task, no earlier app screen remains to return to.
        finish()
    }

    companion object {
        fun getStartingIntent(context: Context): Intent {
            val intent = Intent(context, UpgradePromptActivity::class.java)
            // CLEAR_TASK only takes effect together with NEW_TASK, which removes every activity
            // already in the task before this one starts.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            return intent
        }
    }

    private fun openGooglePlayApp() {
        // The event is logged before either launch attempt, so it is recorded even if opening the
        // store fails.
        AmplitudeAnalytics.trackEvent(this,"Upgrade Prompt - Open Google Play Page")
        // Falls back to the web store page when no Play Store app can handle the market URI
        try {
            startActivity(Intent(
                Intent.ACTION_VIEW, Uri.parse("market://details?id=prilatia.net.optixapp.bx203")))
        } catch (e: ActivityNotFoundException) {
            startActivity(Intent(
                Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=prilatia.net.optixapp.bx203")))
        }
    }
}
