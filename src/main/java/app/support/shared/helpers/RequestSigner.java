/*
 * Starts header text builders and sets a disk cache strategy and a placeholder on Glide requests.
 */
package app.support.shared.helpers;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideRequest;

/** Static helpers for Glide loading and text building. */
public class RequestSigner {
    public static StringBuilder headerBuilder(String s) { return new StringBuilder(s); }
    /**
     * Appends a, i and b in order, so "img", 2 and ".jpg" give "img2.jpg".
     */
    public static StringBuilder indexedHeaderBuilder(String a, int i, String b) { return new StringBuilder(a).append(i).append(b); }
    public static <T> GlideRequest<T> applyLoadOptions(GlideRequest<T> req, DiskCacheStrategy strategy, int placeholder) { return req.diskCacheStrategy(strategy).placeholder(placeholder); }
}
