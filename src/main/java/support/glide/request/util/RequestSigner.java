/*
 * Applies a disk cache strategy and then a placeholder resource to a Glide request, returning the
 * resulting request.
 */
package support.glide.request.util;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideRequest;

/** Static helpers for Glide loading. */
public class RequestSigner {
    public static <T> GlideRequest<T> applyCacheOptions(GlideRequest<T> req, DiskCacheStrategy strategy, int placeholder) { return req.diskCacheStrategy(strategy).placeholder(placeholder); }
}
