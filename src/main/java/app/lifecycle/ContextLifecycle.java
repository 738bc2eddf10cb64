/*
 * Plain lifecycle holder that only stores the given Context and reports nothing itself.
 */
package app.lifecycle;

import android.content.Context;

public class ContextLifecycle extends LifecycleBase {

    public ContextLifecycle(Context context) {
        super(context);
    }
}
