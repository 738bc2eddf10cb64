/*
 * Inverts a Boolean emission, for example true becomes false.
 */
package app.auth.rx;

import rx.functions.Func1;

public final class BooleanNegator implements Func1<Boolean, Boolean> {
	public static final BooleanNegator INSTANCE = new BooleanNegator();

	public BooleanNegator() {
	}

	@Override
	public Boolean call(Boolean aBoolean) {
		return !aBoolean;
	}
}
