/*
 * Pairs a source string with a target string through public fields and getters.
 */
package app.log.upload;

public final class FilePair {
	public String source;
	public String target;
	
	public final String getSource() {
		return source;
	}

	public final String getTarget() {
		return target;
	}
}
