package app.analytics3;

import live.hatch.service.IErrorHandler;

import rx.functions.Action0;

public final class NoOpAction implements Action0 {
  /**
   * Holds no state, so this single instance can be shared everywhere.
   */
  public static final NoOpAction INSTANCE = new NoOpAction();
  @Override public final void call() {
    // Only reads the shared default action; nothing else happens.
    Action0 defaultAction = IErrorHandler.DEFAULT_ACTION;
  }
}
