/*
 * Wraps a Bitmap in a BitmapDrawable built with the given Resources and returns it as a drawable
 * resource that carries the bitmap pool.
 */
package glide.transcode;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.resource.bitmap.BitmapDrawableResource;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import com.bumptech.glide.util.Preconditions;

public class ResourceDrawableTranscoder implements ResourceTranscoder<Bitmap, BitmapDrawable> {
    
    private final Resources  resources;
    private final BitmapPool bitmapPool;
    
    public ResourceDrawableTranscoder(Resources resources, BitmapPool bitmapPool) {
        // Both dependencies are checked at construction, so a null argument fails here rather than
        // during transcoding.
        this.resources = Preconditions.checkNotNull(resources);
        this.bitmapPool = Preconditions.checkNotNull(bitmapPool);
    }
    
    @Override
    public Resource<BitmapDrawable> transcode(Resource<Bitmap> toTranscode) {
        return new BitmapDrawableResource(new BitmapDrawable(resources, toTranscode.get()), bitmapPool);
    }
}
