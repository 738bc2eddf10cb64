/*
 * Wraps an IErrorHandler with an ErrorHandler that gets the first look at each error. Lifecycle
 * calls and isErrorShown go straight to the delegate; only showError is filtered.
 */
package app.rx;

import live.hatch.service.IErrorHandler;

import app.analytics3.ErrorHandler;

import rx.functions.Action0;

public class FilteredErrorHandler implements IErrorHandler {
   private final IErrorHandler delegate;
   private final ErrorHandler interceptor;

   public FilteredErrorHandler(IErrorHandler delegate, ErrorHandler interceptor) {
      this.delegate = delegate;
      this.interceptor = interceptor;
   }

   @Override
   public void onStart() {
      this.delegate.onStart();
   }

   @Override
   public void onStop() {
      this.delegate.onStop();
   }

   @Override
   public void destroy() {
      this.delegate.destroy();
   }

   @Override
   public void showError(Throwable error, Exception exception, IErrorHandler.Severity severity, Object data, Action0 primaryAction, Action0 secondaryAction, boolean persistent) {
      ErrorHandler interceptor = this.interceptor;
      // The interceptor receives every argument except persistent. When it returns true, the
      // delegate never sees the error, and isErrorShown then reflects only the delegate's own
      // state.
      boolean handled = interceptor.handleError(error, exception, severity, data, primaryAction, secondaryAction);
      if(!handled) {
         IErrorHandler delegate = this.delegate;
         delegate.showError(error, exception, severity, data, primaryAction, secondaryAction, persistent);
      }
   }

   @Override
   public boolean isErrorShown() {
      return this.delegate.isErrorShown();
   }

   @Override
   public void onPause() {
      this.delegate.onPause();
   }

   @Override
   public void onResume() {
      this.delegate.onResume();
   }
}
