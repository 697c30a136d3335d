package app.logging2;

public final class NumericConstants {
	
	public static final Double unitScore = 1.0D;
	
	public static final Double maxScore = 10.0D;
	
	public static final Double noValue = -1.0D;

	/** Minutes a stored position may be reported again instead of locating anew. */
	public static final long LIMIT_LOCATION_REUSE_TIME = 5L;
}
