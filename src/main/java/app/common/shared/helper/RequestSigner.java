/*
 * Starts text builders and configures Glide requests. The option helpers set a disk cache strategy
 * and a placeholder resource and return the chained request, and loadImageAt starts a load of the
 * news item image at index i of getImgs.
 */
package app.common.shared.helper;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideRequest;
import com.smart.GlideRequests;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;

/** Static helpers for Glide loading and text building. */
public class RequestSigner {
    public static StringBuilder builderOf(String s) { return new StringBuilder(s); }
    public static <T> GlideRequest<T> withOptions(GlideRequest<T> req, DiskCacheStrategy strategy, int placeholder) { return req.diskCacheStrategy(strategy).placeholder(placeholder); }
    /**
     * Applies the same chain as withOptions, under another name.
     */
    public static <T> GlideRequest<T> applyCacheAndDefaultImage(GlideRequest<T> req, DiskCacheStrategy strategy, int placeholder) { return withOptions(req, strategy, placeholder); }
    public static GlideRequest<Drawable> loadImageAt(NewsInfoList.NewsInfo item, int i, GlideRequests requests) { return requests.load(item.getImgs().get(i)); }
}
