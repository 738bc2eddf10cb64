/*
 * Singleton mapper that discards any input, null included, and returns ExceptionUtil.SENTINEL, so
 * only the fact that a value arrived is kept.
 */
package app.imageload;

import app.rx2.ExceptionUtil;

import rx.functions.Func1;

final class ConstantFunc implements Func1 {
  static final ConstantFunc INSTANCE = new ConstantFunc();

  private ConstantFunc() {
    super();
  }

  @Override
  public final Object call(Object o) {
    return ExceptionUtil.SENTINEL;
  }
}
