/*
 * Starts a new StringBuilder holding the given string, ready for appending.
 */
package app.common.util.sign;

/** Static helpers for text building. */
public class RequestSigner {
    public static StringBuilder buildSignBase(String s) { return new StringBuilder(s); }
}
