/*
 * Wraps a string in a new StringBuilder so callers can append to it.
 */
package app.common.text.util;

/** Static helpers for text building. */
public class Strings {
    public static StringBuilder startBuilder(String s) { return new StringBuilder(s); }
}
