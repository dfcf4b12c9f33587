/*
 * Turns a decoded Bitmap into compressed bytes in memory, using the given format and quality or
 * JPEG at 100 by default, and returns them as a bytes resource.
 */
package glide.transcode;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.Resource;

import java.io.ByteArrayOutputStream;

import com.bumptech.glide.load.resource.bytes.BytesResource;

public class BitmapToBytesTranscoder implements ResourceTranscoder<Bitmap, byte[]> {
    private final Bitmap.CompressFormat format;
    private final int                   quality;
    
    public BitmapToBytesTranscoder() {
        this(Bitmap.CompressFormat.JPEG, 100);
    }
    
    public BitmapToBytesTranscoder(Bitmap.CompressFormat format, int quality) {
        this.format = format;
        this.quality = quality;
    }
    
    @Override
    public Resource<byte[]> transcode(Resource<Bitmap> toTranscode) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        toTranscode.get().compress(format, quality, os);
        // The input is recycled right after compression, since the byte output holds its own copy
        // and no longer needs the bitmap.
        toTranscode.recycle();
        return new BytesResource(os.toByteArray());
    }
}
