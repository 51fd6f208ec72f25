/*
 * concat joins two strings. applyDiskCache sets a disk cache strategy and placeholder on a
 * GlideRequest and returns the request so more options can be chained.
 */
package common.util.helper.shared;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideRequest;

/** Static helpers for Glide loading and text building. */
public class RequestSigner {
    public static String concat(String a, String b) { return a + b; }
    public static <T> GlideRequest<T> applyDiskCache(GlideRequest<T> req, DiskCacheStrategy strategy, int placeholder) { return req.diskCacheStrategy(strategy).placeholder(placeholder); }
}
