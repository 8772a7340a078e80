package eltabex;

/**
 * Looks up the display text of user-visible strings. The keys are the English texts, and
 * English is the only language the program has, so a key is its own text.
 */
public class Intl {
	public static String intl(String key) {
		// Every key comes back unchanged, null included.
		return key;
	}
}
