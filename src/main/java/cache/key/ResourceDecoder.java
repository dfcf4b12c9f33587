package cache.key;

import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;

/**
 * An interface for decoding resources from an arbitrary data type.
 *
 * @param <T> The type of data that will be decoded into resources.
 * @param <Z> The type of the resource that will be decoded.
 */
public interface ResourceDecoder<T, Z> {
    /**
     * Returns true if this decoder can decode the given source.
     *
     * @param source  The source of the data to decode.
     *                判断这个源码器是否能解码这个源数据
     * @param options 参数选项
     */
    boolean handles(T source, Options options) throws IOException;

    /**
     * Decodes a resource of the given type from the given source.
     *
     * @param source  The data to decode.
     * @param width   The requested resource width.
     * @param height  The requested resource height.
     * @param options 参数选项
     */
    Resource<Z> decode(T source, int width, int height, Options options) throws IOException;
}
