/*
 * Plain holder for one text value, set by the constructor and left public for direct access.
 */
package i.tweet;

public class Tweet {
	
	// ==================================================
	
	public String text;
	
	// ==================================================
	
	public Tweet(String text) {
		this.text = text;
	}
	
	// ==================================================
	
	public static void postTweet() {
		new Tweet("tweet!");
	}
	
}
