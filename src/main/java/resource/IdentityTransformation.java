package resource;

import android.content.Context;

import com.bumptech.glide.load.engine.Resource;

import cache.key.ResourceTransformation;

import java.security.MessageDigest;

/**
 * A {@link ResourceTransformation} which does not modify the input resource.
 *
 * @param <T> The type of the {@link Resource}.
 */
public final class IdentityTransformation<T> implements ResourceTransformation<T> {
    /**
     * One stateless instance serves every T. It returns its input unchanged, so the unchecked cast
     * in getInstance never meets a mismatched type.
     */
    private static final ResourceTransformation<?> IDENTITY = new IdentityTransformation<>();

    private IdentityTransformation() { }

    /**
     * Get an instance of this class cast as a new transformation for any type.
     *
     * @param <T> The type of the {@link Resource}.
     */
    @SuppressWarnings("unchecked")
    public static <T> IdentityTransformation<T> getInstance() {
        return (IdentityTransformation<T>) IDENTITY;
    }

    @Override
    public Resource<T> transform(Context context, Resource<T> resource, int outWidth,
                            int outHeight) {
        // The same resource object comes back whatever outWidth and outHeight are.
        return resource;
    }

    @Override
    public void updateDigest(MessageDigest messageDigest) {
        // Do nothing.
    }
}
