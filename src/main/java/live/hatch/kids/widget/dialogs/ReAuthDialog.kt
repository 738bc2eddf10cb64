/*
 * A dialog that asks the user to sign in again. It shows fixed texts with no header, and declining
 * opens an external login page through a view intent.
 */
package live.hatch.kids.widget.dialogs

import android.content.Intent
import android.net.Uri
import android.view.View
import live.hatch.kids.R
import live.hatch.kids.databinding.DialogBinding

class ReAuthDialog : Dialog() {

    override fun bindContent(binding: DialogBinding) {
        binding.secondaryLabel.text = getString(R.string.dialog_reauth_title)
        binding.messageLabel.text = getString(R.string.dialog_reauth_body)
        binding.headerBinding.root.visibility = View.GONE
        binding.contentBinding.setFooter(getString(R.string.login_reauth_button))
    }

    override fun onAccepted() {}

    /**
     * The footer button triggers the decline path, which hands the login address to whatever app
     * handles view intents.
     */
    override fun onDeclined() {
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("http://links.example/login/email?deeplink=true")
        )
        startActivity(intent)
    }

    override fun onClosed() {}
}
