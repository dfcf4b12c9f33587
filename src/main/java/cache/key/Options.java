/*
 * Maps Option keys to values and feeds them into a cache key. updateDigest hands each stored value
 * to its option's updater. equals and hashCode follow the map, so two Options with equal entries
 * match.
 */
package cache.key;

import java.security.MessageDigest;
import java.util.Map;

import com.bumptech.glide.util.CachedHashCodeArrayMap;

public final class Options implements CacheKeyPart {

    private final CachedHashCodeArrayMap<Option<?>, Object> values = new CachedHashCodeArrayMap<>();

    @Override
    public void updateDigest(MessageDigest digest) {
        for (Map.Entry<Option<?>, Object> entry : values.entrySet()) {
            updateEntry(entry.getKey(), entry.getValue(), digest);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Options) {
            Options other = (Options) o;
            return values.equals(other.values);
        }
        return false;
    }

    /**
     * Binds the wildcard to a single T so the stored value can be cast for its option.
     */
    private static <T> void updateEntry(
            Option<T> option, Object value, MessageDigest md) {
        option.update((T) value, md);
    }

    public <T> T get(Option<T> option) {

        // containsKey separates a stored null from a missing entry. Only a missing entry falls
        // back to the option's default.
        return values.containsKey(option) ? (T) values.get(option) : option.getValue();
    }

    public void putAll(Options other) {
        values.putAll((Map<Option<?>, Object>) other.values);
    }

    public <T> Options set(Option<T> option, T value) {
        // An option with an equal key replaces the earlier value, and returning this allows
        // chained calls.
        values.put(option, value);
        return this;
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return "Options{" + "values=" + values + '}';
    }

}
