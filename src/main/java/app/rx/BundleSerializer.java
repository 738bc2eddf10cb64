/*
 * Contract for objects that write their state into an Android Bundle and read it back.
 */
package app.rx;

import android.os.Bundle;

public interface BundleSerializer {
   void readFrom(Bundle bundle);

   void writeTo(Bundle bundle);
}
