/*
 * Fans error-handler calls out to two handlers, where the first may be null and is then skipped.
 * Lifecycle calls reach the first handler before the second, and both handlers get them. showError
 * picks one handler per error based on severity, and isErrorShown reports the first handler's
 * state when that handler exists.
 */
package app.rx;

import live.hatch.service.IErrorHandler;

import rx.functions.Action0;

public class CompositeErrorHandler implements IErrorHandler {
   private final IErrorHandler first;
   private final IErrorHandler second;

   public CompositeErrorHandler(IErrorHandler first, IErrorHandler second) {
      this.first = first;
      this.second = second;
   }

   @Override
   public void onStart() {
      IErrorHandler handler = this.first;
      if(handler != null) {
         handler = this.first;
         handler.onStart();
      }

      handler = this.second;
      handler.onStart();
   }

   @Override
   public void onStop() {
      IErrorHandler handler = this.first;
      if(handler != null) {
         handler = this.first;
         handler.onStop();
      }

      handler = this.second;
      handler.onStop();
   }

   @Override
   public void destroy() {
      Destroyable handler = this.first;
      if(handler != null) {
         handler = this.first;
         handler.destroy();
      }

      handler = this.second;
      handler.destroy();
   }

   @Override
   public void showError(Throwable error, Exception exception, IErrorHandler.Severity severity, Object data, Action0 primaryAction, Action0 secondaryAction, boolean persistent) {
      IErrorHandler.Severity minor = IErrorHandler.Severity.MINOR;
      // minor errors always go to the second handler
      if(severity != minor) {
         IErrorHandler handler = this.first;
         if(handler != null) {
            handler = this.first;
            handler.showError(error, exception, severity, data, primaryAction, secondaryAction, persistent);
            return;
         }
      }

      IErrorHandler handler = this.second;
      handler.showError(error, exception, severity, data, primaryAction, secondaryAction, persistent);
   }

   @Override
   public boolean isErrorShown() {
      // The second handler is always asked, but its answer is kept only when the first handler is
      // null; otherwise the first handler's answer replaces it.
      boolean shown = this.second.isErrorShown();
      IErrorHandler handler = this.first;
      if(handler != null) {
         shown = this.first.isErrorShown();
      }

      return shown;
   }

   @Override
   public void onPause() {
      IErrorHandler handler = this.first;
      if(handler != null) {
         handler = this.first;
         handler.onPause();
      }

      handler = this.second;
      handler.onPause();
   }

   @Override
   public void onResume() {
      IErrorHandler handler = this.first;
      if(handler != null) {
         handler = this.first;
         handler.onResume();
      }

      handler = this.second;
      handler.onResume();
   }
}
