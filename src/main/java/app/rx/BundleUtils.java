/*
 * Saves a serializer's state as a nested Bundle stored under a name in an outer Bundle, and
 * restores it from there.
 */
package app.rx;

import android.os.Bundle;

public class BundleUtils {
   public static void readNested(Bundle outer, String name, BundleSerializer serializer) {
      Bundle inner = outer.getBundle(name);
      // A missing key, or a non-Bundle value under it, leaves the serializer unchanged.
      if(inner != null) {
         serializer.readFrom(inner);
      }

   }

   public static void writeNested(Bundle outer, String name, BundleSerializer serializer) {
      // Any Bundle already stored under the name is replaced by this fresh one.
      Bundle inner = new Bundle();
      serializer.writeTo(inner);
      outer.putBundle(name, inner);
   }
}
