/*
 * Lists the endless paging modes, each with a fixed int code; from maps a code back through
 * IntValueLookup, passing NONE as its last argument.
 */
package live.hatch.data.item;

import app.rx.IntValueLookup;
import app.rx.IntValueProvider;

public enum PageEndlessType implements IntValueProvider {
  NONE(0),
  ALL_PAGES(1),
  HIDDEN_IN_LISTINGS(2);

  private final int intValue;

  PageEndlessType(int intValue) {
    this.intValue = intValue;
  }

  public static PageEndlessType from(int value) {
    return IntValueLookup.find(values(), value, NONE);
  }

  @Override
  public int getIntValue() {
    return this.intValue;
  }
}
