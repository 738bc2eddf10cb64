/*
 * Declares a screen type that exposes logged-in state as an Observable of Boolean.
 */
package app.auth.session;

import app.analytics3.BaseScreen;

import rx.Observable;

public interface LoginStateSource extends BaseScreen
{
    Observable<Boolean> observeLoggedIn();
}
