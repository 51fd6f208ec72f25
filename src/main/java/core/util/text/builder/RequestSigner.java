/*
 * Wraps a string in a new StringBuilder so callers can append to it.
 */
package core.util.text.builder;

/** Static helpers for text building. */
public class RequestSigner {
    public static StringBuilder newBuilder(String s) { return new StringBuilder(s); }
}
