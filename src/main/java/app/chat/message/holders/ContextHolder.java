/*
 * Holds one Context in a public field that any holder can read or replace.
 */
package app.chat.message.holders;

import android.content.Context;

public class ContextHolder {

    public Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }


}
