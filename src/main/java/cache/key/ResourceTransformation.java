package cache.key;

import android.content.Context;

import com.bumptech.glide.load.engine.Resource;

/**
 * A interface for transforming resources.
 *
 * @param <T> The type of resources this transformer can transform.
 */
public interface ResourceTransformation<T> extends CacheKeyPart {
    /**
     * Transformations that are equal must also write the same bytes in updateDigest, since both
     * identify them in cache keys.
     */
    Resource<T> transform(Context context, Resource<T> resource, int outWidth,
                          int outHeight);

    @Override
    boolean equals(Object o);

    @Override
    int hashCode();
}
