package app.logging2;

public final class NumericConstants {
	
	public static final Double unitScore = 1.0D;
	
	public static final Double maxScore = 10.0D;
	
	public static final Double noValue = -1.0D;
}
