/*
 * Maps any Long, such as a timer tick, to null.
 */
package app.auth.rx;

import rx.functions.Func1;

public final class EmptyLongMapper implements Func1<Long, Object> {
	public static final EmptyLongMapper INSTANCE = new EmptyLongMapper();

	public EmptyLongMapper() {
	}

	@Override
	public Object call(Long aLong) {
		return null;
	}
}
