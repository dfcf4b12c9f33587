/*
 * Wraps one non-null object as a Glide Resource: get returns it unchanged, the size is reported as
 * 1 and recycle does nothing.
 */
package resource;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.util.Preconditions;

public class DirectResource<T> implements Resource<T> {

    protected final T value;

    public DirectResource(T value) {
        // checkNotNull throws on null, so value is never null and getResourceClass can call
        // getClass.
        this.value = Preconditions.checkNotNull(value);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Class<T> getResourceClass() {
        return (Class<T>) value.getClass();
    }

    @Override
    public final T get() {
        return value;
    }

    @Override
    public final int getSize() {
        return 1;
    }

    @Override
    public void recycle() {
        // ignore
    }
}
