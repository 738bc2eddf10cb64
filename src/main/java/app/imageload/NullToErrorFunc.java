/*
 * Ignores its argument and calls the supplier. When the supplier yields null, a single Result2
 * carrying an InitException with the flag true is emitted instead, so callers always receive an
 * Observable.
 */
package app.imageload;

import live.hatch.exceptions.InitException;

import app.data.Result2;

import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;

final class NullToErrorFunc implements Func1 {
  private final Func0 source;

  NullToErrorFunc(Func0 source) {
    super();
    this.source = source;
  }

  @Override
  public final Object call(Object o) {
    Observable event = (Observable) this.source.call();
    if (event == null) {
      event = Observable.just(new Result2(
          new InitException("init1"), true));
    }
    return event;
  }
}
