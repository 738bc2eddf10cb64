package live.hatch.kids.support

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import java.io.Serializable

/**
 * Opens the support screen over [activity], with the support options of [config] (e.g. "enableContactUs") as
 * the screen's extras. Runs on the main thread (openSupport posts it there through HandlerPostRunnable).
 */
class ShowSupportTask(private val activity: Activity, private val config: Map<String, Any>) : Runnable {

    override fun run() {
        val extras = Bundle()
        config.forEach { (key, value) -> extras.putSerializable(key, value as Serializable) }
        activity.startActivity(Intent(activity, SupportActivity::class.java).putExtras(extras))
    }
}
