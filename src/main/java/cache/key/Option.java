/*
 * Names one cache-key option by a string key, with a default value and an Updater that writes the
 * key bytes and a value into a MessageDigest. Identity rests on the key alone, since equals and
 * hashCode ignore the value and the updater. The of factory takes a custom Updater. ofKey and
 * ofKeyAndValue share an updater that adds nothing to the digest.
 */
package cache.key;

import java.security.MessageDigest;

import com.bumptech.glide.util.Preconditions;

public final class Option<T> {

    /**
     * One instance serves every type because it ignores its arguments, and getNoOpUpdater casts it
     * to the needed type.
     */
    private static final Updater<Object> NO_OP_UPDATER = new Updater<Object>() {
        @Override
        public void update(byte[] keyBytes, Object value, MessageDigest messageDigest) {
            // Do nothing.
        }

    };
    private final T value;
    private final String key;
    private final Updater<T> updater;
    /**
     * Filled lazily from key. volatile lets other threads see the array once it is set, and a
     * repeated computation yields equal bytes.
     */
    private volatile byte[] keyBytes;

    Option(String key, T value, Updater<T> updater) {
        // Rejects an empty key and a null updater at construction.
        this.key = Preconditions.checkNotEmpty(key);
        this.value = value;
        this.updater = Preconditions.checkNotNull(updater);
    }

    private byte[] getKeyBytes() {
        if (keyBytes == null) {
            keyBytes = key.getBytes(CacheKeyPart.UTF_8);
        }
        return keyBytes;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Option) {
            Option<?> other = (Option<?>) o;
            return key.equals(other.key);
        }
        return false;
    }


    public static <T> Option<T> of(String key, T value, Updater<T> update) {
        return new Option<T>(key, value, update);
    }

    private static <T> Updater<T> getNoOpUpdater() {
        return (Updater<T>) NO_OP_UPDATER;
    }

    public static <T> Option<T> ofKey(String key) {
        return new Option<>(key, null /*value*/, Option.<T>getNoOpUpdater());
    }

    public static <T> Option<T> ofKeyAndValue(String key, T value) {
        return new Option<>(key, value, Option.<T>getNoOpUpdater());
    }

    public T getValue() {
        return value;
    }

    public void update(T value, MessageDigest messageDigest) {
        updater.update(getKeyBytes(), value, messageDigest);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return "Option{" + "key='" + key + '\'' + '}';
    }

    public interface Updater<T> {

        void update(byte[] keyBytes, T value, MessageDigest digest);
    }

}
