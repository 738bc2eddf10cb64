/*
 * Shared click listener that dismisses the clicked dialog, whichever button was pressed.
 */
package app.data.maps

import android.content.DialogInterface

object DialogDismisser: DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        di.dismiss()
    }
}
