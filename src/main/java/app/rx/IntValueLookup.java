/*
 * Returns the first element whose getIntValue equals the given value, or the fallback when none
 * matches or the array is empty; a null array or a null element throws NullPointerException.
 */
package app.rx;

public class IntValueLookup {
   public static <T extends IntValueProvider> T find(T[] values, int value, T fallback) {
      for(T candidate : values) {
         if(candidate.getIntValue() == value) {
            return candidate;
         }
      }

      return fallback;
   }
}
