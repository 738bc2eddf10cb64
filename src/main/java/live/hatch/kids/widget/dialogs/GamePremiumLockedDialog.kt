/*
 * Keeps the trial-end dialog setup and replaces only its message with the premium-locked game
 * text.
 */
package live.hatch.kids.widget.dialogs

import live.hatch.kids.R
import live.hatch.kids.databinding.DialogBinding

class GamePremiumLockedDialog : TrialEndDialog() {

	override fun bindContent(binding: DialogBinding) {
		super.bindContent(binding)

		binding.messageLabel.text = context?.getString(R.string.game_opened_premium_missing)
	}

}
