package live.hatch.kids.support

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.helpshift.support.fragments.SupportFragment

/**
 * The support screen: hosts the support SDK's SupportFragment, whose screens (FAQ flow, conversation, new
 * conversation) open inside it. The intent's extras (the support options ShowSupportTask passes) are its
 * arguments.
 */
class SupportActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val fragment = SupportFragment()
            fragment.arguments = intent.extras ?: Bundle()
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, fragment)
                .commit()
        }
    }
}
