/*
 * Maps any Long emission to null, the same as EmptyLongMapper.
 */
package app.auth.rx;

import rx.functions.Func1;

public final class EmptyLongMapperAlt implements Func1<Long, Object> {
	public static final EmptyLongMapperAlt INSTANCE = new EmptyLongMapperAlt();

	public EmptyLongMapperAlt() {
	}

	@Override
	public Object call(Long aLong) {
		return null;
	}
}
