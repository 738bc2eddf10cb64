/*
 * Looks up the language code at the picked spinner position and compares it with the context's
 * current language. Only when they differ does it store the choice through the fragment's view
 * model and recreate the activity.
 */
package live.hatch.kids.controlcenter

import android.view.View
import android.widget.AdapterView
import app.data.maps.locale

class LanguageSelectionListener(
    private val languages: Array<String>,
    private val fragment: SettingsFragment
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val selectedLanguage = languages[position]
        val currentLocale = fragment.requireContext().locale?.language
        // A pick that matches the running language, such as the spinner's own current entry,
        // leaves the activity alone.
        if (selectedLanguage != currentLocale) {
            fragment.viewModel.setLanguage(selectedLanguage)
            fragment.activity?.recreate()
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        // Do nothing
    }
}
