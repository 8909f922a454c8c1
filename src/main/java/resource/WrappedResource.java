/*
 * A Glide Resource that holds a non-null value directly. It reports a fixed size of 1 and releases
 * nothing on recycle.
 */
package resource;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

public class WrappedResource<T> implements Resource<T> {
    protected final T value;

    public WrappedResource(@NonNull T value) {
        // Null is rejected at construction, so get never returns null.
        this.value = Preconditions.checkNotNull(value);
    }

    @Override
    @NonNull
    public final T get() {
        return this.value;
    }

    @Override
    @NonNull
    public Class<T> getResourceClass() {
        // This is the runtime class of the value, which may be a subclass of T.
        return (Class<T>) this.value.getClass();
    }

    @Override
    public final int getSize() {
        return 1;
    }

    @Override
    public void recycle() {
    }
}
