/*
 * Sets a disk cache strategy and a placeholder resource on a Glide request and returns the chained
 * request; loadImage starts a load of one news item's image, chosen by its index in getImgs.
 */
package app.common.image.helper;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideRequest;
import com.smart.GlideRequests;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;

/** Static helpers for Glide loading. */
public class RequestSigner {
    public static <T> GlideRequest<T> cacheWithPlaceholder(GlideRequest<T> req, DiskCacheStrategy strategy, int placeholder) { return req.diskCacheStrategy(strategy).placeholder(placeholder); }
    public static GlideRequest<Drawable> loadImage(NewsInfoList.NewsInfo item, int i, GlideRequests requests) { return requests.load(item.getImgs().get(i)); }
}
