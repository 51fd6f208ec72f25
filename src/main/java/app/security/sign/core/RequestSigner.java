/*
 * Concatenates two strings in order, so "ab" and "c" give "abc".
 */
package app.security.sign.core;

/** Static helpers for text building. */
public class RequestSigner {
    public static String combine(String a, String b) { return a + b; }
}
