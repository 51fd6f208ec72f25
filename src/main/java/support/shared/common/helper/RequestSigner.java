/*
 * Joins two strings and interpolates linearly as base + (to - from) * t; for example, to 10, from
 * 2, t 0.5 and base 2 give 6.
 */
package support.shared.common.helper;

/** Static helpers for text building and animation. */
public class RequestSigner {
    public static String concat(String a, String b) { return a + b; }
    public static float interpolate(float to, float from, float t, float base) { return base + (to - from) * t; }
}
