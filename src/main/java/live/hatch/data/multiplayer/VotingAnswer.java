/*
 * Lists the two answers a vote can take, each with a fixed int value used when the answer is
 * stored as a number.
 */
package live.hatch.data.multiplayer;

import com.google.gson.annotations.SerializedName;

import app.rx.IntValueLookup;
import app.rx.IntValueProvider;

public enum VotingAnswer implements IntValueProvider {

	@SerializedName( "ACCEPT" )
	ACCEPT( 1 ),

	@SerializedName( "REJECT" )
	REJECT( 2 ),
	;

	private final int intValue;

	/**
	 * Neither constant uses 0, the value this constant names.
	 */
	public static final int NULL_INT_VALUE = 0;

	VotingAnswer( int intValue ) {
		this.intValue = intValue;
	}

	public static VotingAnswer from( int intValue ) {
		return IntValueLookup.find( values(), intValue, null );
	}

	@Override
	public int getIntValue() {
		return intValue;
	}
}
