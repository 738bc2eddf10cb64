/*
 * Pairs an RxJava Observable that emits DocomoAuthInitiation values with a retry count; both are
 * fixed at construction, and the class defines no equality of its own.
 */
package app.auth.model.docomo;

import rx.Observable;

public class DocomoAuthRetry {

  private final Observable<DocomoAuthInitiation> observable;
  private final int retryCount;

  public DocomoAuthRetry(Observable<DocomoAuthInitiation> observable, int retryCount) {
    this.observable = observable;
    this.retryCount = retryCount;
  }


  public Observable<DocomoAuthInitiation> getObservable() {
    return observable;
  }

  public int getRetryCount() {
    return retryCount;
  }
}
