package cache.key;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.engine.Resource;

/**
 * An interface for writing data from a resource to a file.
 *
 * @param <T> The type of the data contained by the resource.
 */
public interface ResourceEncoder<T> extends DataEncoder<Resource<T>> {

    /**
     * Returns the {@link EncodeStrategy} to use with the given options.
     */
    EncodeStrategy getEncodeStrategy(Options options);
}
