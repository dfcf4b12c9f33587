/*
 * Contract for cache-key parts: they define equality, hashing, and how they feed a MessageDigest.
 */
package cache.key;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * 构成缓存文件Key的载体
 */

public interface CacheKeyPart {
    Charset UTF_8 = Charset.forName("UTF-8");

    boolean equals(Object o);

    int hashCode();

    void updateDigest(MessageDigest messageDigest);

}
