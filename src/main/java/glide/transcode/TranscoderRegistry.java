/*
 * Keeps transcoders in registration order and looks one up for a data type and a wanted result
 * type. Both lookups first check whether the data type already is the result type; otherwise they
 * scan entries. All public methods lock on the registry, so registration and lookup do not
 * interleave.
 */
package glide.transcode;

import java.util.ArrayList;
import java.util.List;

public class TranscoderRegistry {
    private final List<TranscoderEntry<?, ?>> entries = new ArrayList<>();
    
    public synchronized <Z, R> ResourceTranscoder<Z, R> get(Class<Z> dataClass, Class<R> resourceClass) {
        // When the data type already fits the result type, the identity transcoder is returned and
        // no entry is consulted.
        if (resourceClass.isAssignableFrom(dataClass)) {
            return (ResourceTranscoder<Z, R>) UnitTranscoder.get();
        }
        for (TranscoderEntry<?, ?> entry : entries) {
            // The first matching entry wins, so earlier registrations take precedence; with no
            // match the lookup throws instead of returning null.
            if (entry.handles(dataClass, resourceClass)) {
                @SuppressWarnings("unchecked") ResourceTranscoder<Z, R> transcoder = (ResourceTranscoder<Z, R>) entry.transcoder;
                return transcoder;
            }
        }
        throw new IllegalArgumentException("No transcoder registered to transcode from "
                                           + dataClass + " to " + resourceClass);
    }
    
    public synchronized <Z, R> List<Class<R>> getTranscodeClasses(Class<Z> dataClass,
                                                                  Class<R> resourceClass) {
        List<Class<R>> transcodeClasses = new ArrayList<>();
        if (resourceClass.isAssignableFrom(dataClass)) {
            transcodeClasses.add(resourceClass);
            return transcodeClasses;
        }
        
        for (TranscoderEntry<?, ?> entry : entries) {
            if (entry.handles(dataClass, resourceClass)) {
                // The requested class is added once per matching entry, so two matching
                // registrations yield it twice, and no match yields an empty list.
                transcodeClasses.add(resourceClass);
            }
        }
        return transcodeClasses;
    }
    
    public synchronized <Z, R> void register(Class<Z> dataClass, Class<R> resourceClass, ResourceTranscoder<Z, R> transcoder) {
        entries.add(new TranscoderEntry<>(dataClass, resourceClass, transcoder));
    }
    
    private static final class TranscoderEntry<Z, R> {
        private final Class<Z>               dataClass;
        private final Class<R>               resourceClass;
        final         ResourceTranscoder<Z, R> transcoder;
        
        TranscoderEntry(Class<Z> dataClass, Class<R> resourceClass, ResourceTranscoder<Z, R> transcoder) {
            this.dataClass = dataClass;
            this.resourceClass = resourceClass;
            this.transcoder = transcoder;
        }
        
        /**
         * The request's data class must be a subtype of the entry's, and the entry's result a
         * subtype of the request's: an entry from Bitmap to BitmapDrawable serves a request from
         * Bitmap to Drawable.
         */
        public boolean handles(Class<?> dataClass, Class<?> resourceClass) {
            return this.dataClass.isAssignableFrom(dataClass) && resourceClass.isAssignableFrom(
                    this.resourceClass);
        }
    }
}
