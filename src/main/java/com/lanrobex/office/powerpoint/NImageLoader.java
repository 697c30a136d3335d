/*
 * Decodes slide pictures into Android bitmaps and keeps them in two LRU caches bounded by size.
 * One cache holds picture resources and the other holds generated fill-pattern tiles. Raster
 * formats go through BitmapFactory. WMF and EMF metafiles are rendered by the metafile converter
 * at the screen's vertical DPI. Picture cache entries are keyed by the resource key plus the
 * requested size, so the unresized load (0 by 0) and each distinct size are stored separately.
 * Failed loads return null and are not cached, so a later call tries the decode again; clean()
 * empties both caches.
 */
package com.lanrobex.office.powerpoint;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Debug;

import androidx.collection.LruCache;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanrobex.build.DebugConfig;
import com.lanrobex.mfconverter.MFConverterImpl;
import com.lanrobex.mfconverter.WMFDataImpl;
import com.lanrobex.office.drawing.PresetPattern;
import com.lanrobex.office.drawing.PresetPatternFactory;
import com.lanrobex.office.powerpoint.model.BlipType;
import com.lanrobex.office.powerpoint.model.IImageSource;
import com.lanrobex.office.powerpoint.model.objects.BlipResource;
import com.lanrobex.office.powerpoint.util.Key;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

import com.google.common.base.Preconditions;

@NBSInstrumented
public class NImageLoader {
    /**
     * Capacity and entry sizes are both counted in kilobytes (see sizeOf). The constructor sets
     * the capacity from the native heap size.
     */
    public ImageLruCache<ImageIdentify> imageCache;
    /**
     * Holds up to 20480 KB (20 MB) of pattern tiles, keyed by pattern and colors.
     */
    public ImageLruCache<PatternIdentify> patternCache = new ImageLruCache<PatternIdentify>(20480);

    public NImageLoader() {
        long size = Debug.getNativeHeapSize();
        // Shifting right by 10 turns bytes into kilobytes, the unit sizeOf uses, and shifting by 2
        // more takes a quarter. For example, a 256 MB native heap (268435456 bytes) gives 262144
        // KB and a cache of 65536 KB.
        int cacheSize = (int) (size >> 10 >> 2);
        imageCache = new ImageLruCache<ImageIdentify>(cacheSize);
    }

    /**
     * Renders a WMF or EMF file at the given size using the context's vertical screen DPI. Any
     * exception, including a missing file, is logged and the method returns null.
     */
    private Bitmap loadMetaFileTypeImage(GraphicsContext context, String path, int width, int height) {
        Bitmap bitmap = null;
        try (InputStream in = new FileInputStream(new File(path))) {
            bitmap = new MFConverterImpl(in)
                    .getBitmap(width, height, new WMFDataImpl(new BitmapFactory.Options(), context.getScreenYDPI()));
        } catch (Exception e) {
            DebugConfig.postAndLogError(null, e);
        }
        return bitmap;
    }

    /**
     * Reads the pixel density from a JPEG's JFIF header. It skips the first 6 bytes (start marker,
     * segment marker and segment length) and expects the JFIF identifier. It then skips 4 more
     * bytes to the density fields and reads X and Y as big-endian 16-bit values. A JPEG without
     * the identifier gets 72 by 72. Any other type, or a read or check failure, gets 96 by 96.
     */
    @SuppressWarnings("resource")
    public int[] getJPGResolution(IImageSource resource) {
        if (resource.getMimeType() == BlipType.JPG) {
            InputStream jpg;
            try {
                jpg = resource.getStream();
                jpg.skip(6);
                if (jpg.read() == 'J' && jpg.read() == 'F' && jpg.read() == 'I' && jpg.read() == 'F') {
                    jpg.skip(4);
                    // Each pair of bytes forms one unsigned 16-bit value; for example, 0x00 then
                    // 0x48 gives 72. At end of stream, read() returns -1 and the result is -1,
                    // which the checks below reject.
                    int xdpi = jpg.read() << 8 | jpg.read();
                    int ydpi = jpg.read() << 8 | jpg.read();
                    jpg.close();
                    // A zero or negative density throws IllegalArgumentException, which the catch
                    // turns into the 96 by 96 default.
                    Preconditions.checkArgument(xdpi > 0);
                    Preconditions.checkArgument(ydpi > 0);
                    return new int[]{xdpi, ydpi};
                }
                jpg.close();
                return new int[]{72, 72};
            } catch (Exception e) {
                // fall back to the default resolution
            }
        }
        return new int[]{96, 96};
    }

    /**
     * Decodes a BlipResource at its natural size and caches it under the key with width and height
     * 0. Any other IImageSource gets null. An OutOfMemoryError during decoding is printed and
     * swallowed, and the method returns null.
     */
    @CheckForNull
    @SuppressWarnings("resource")
    /**
     * Load image without resize.
     */
    public Bitmap loadUnResizedBitmap(GraphicsContext context, IImageSource resource, Key key) {
        if (BlipResource.class.isInstance(resource)) {
            String path = ((BlipResource) resource).getFile().getAbsolutePath();
            Bitmap image;
            // Width and height 0 mark the unresized entry. loadResizedBitmap rejects sizes below
            // 1, so its entries never match this one.
            ImageIdentify identify = ImageIdentify.create(key, 0, 0);
            image = imageCache.get(identify);
            if (image == null) {
                try {
                    BlipType blipType = resource.getMimeType();
                    if (blipType == BlipType.JPG || blipType == BlipType.PNG
                            || blipType == BlipType.BMP
                            || blipType == BlipType.GIF
                            || blipType == BlipType.UNKNOW) {
                        image = NBSBitmapFactoryInstrumentation.decodeFile(path);
                        if (image != null) {
                            imageCache.put(identify, image);
                        }
                    } else if (blipType == BlipType.WMF || blipType == BlipType.EMF) {
                        if (BlipResource.class.isInstance(resource)) {
                            image = loadMetaFileTypeImage(context, path, 0, 0);
                        }
                        // Null results are not cached, so a failed decode is tried again on the
                        // next call.
                        if (image != null) {
                            imageCache.put(identify, image);
                        }
                    }
                } catch (OutOfMemoryError error) {
                    error.printStackTrace();
                }
            }
            return image;
        }
        return null;
    }

    /**
     * Returns the image at exactly width by height, from the cache when that size was loaded
     * before; sizes below 1 give null. Raster images are read only from a BlipResource file.
     * Metafiles are rendered directly at the target size, with no extra scaling step.
     */
    @CheckForNull
    @SuppressWarnings("resource")
    public Bitmap loadResizedBitmap(GraphicsContext context, IImageSource resource, Key key, int width, int height) {
        if (width < 1 || height < 1) {
            return null;
        }
        ImageIdentify identify = ImageIdentify.create(key, width, height);
        Bitmap image = imageCache.get(identify);
        if (image == null && width > 0 && height > 0) {
            try {
                BlipType blipType = resource.getMimeType();
                if (blipType == BlipType.JPG || blipType == BlipType.PNG
                        || blipType == BlipType.BMP
                        || blipType == BlipType.GIF
                        || blipType == BlipType.UNKNOW) {
                    if (BlipResource.class.isInstance(resource)) {
                        image = useBitmapFactory(((BlipResource) resource).getFile().getAbsolutePath(), width, height);
                    }
                    if (image != null) {
                        // Stretches to exactly width by height regardless of the source aspect
                        // ratio. The subsampled decode feeding it is usually at least the target
                        // size, so this step normally shrinks the image.
                        image = Bitmap.createScaledBitmap(image, width, height, false);
                        // Only the scaled bitmap is cached; the subsampled intermediate is
                        // dropped.
                        imageCache.put(identify, image);
                    }
                } else if (blipType == BlipType.WMF || blipType == BlipType.EMF) {
                    if (BlipResource.class.isInstance(resource)) {
                        image = loadMetaFileTypeImage(context, ((BlipResource) resource).getFile().getAbsolutePath(), width, height);
                        if (image != null) {
                            imageCache.put(identify, image);
                        }
                    }
                }
            } catch (OutOfMemoryError error) {
                // After an OutOfMemoryError nothing is cached; the result is whatever image held
                // when the error was thrown.
                error.printStackTrace();
            }
        }
        return image;
    }

    /**
     * Decodes a file subsampled to save memory while keeping both sides above the target where it
     * can. Returns null when the bounds pass finds no positive size.
     */
    @CheckForNull
    private Bitmap useBitmapFactory(String absolutePath, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        NBSBitmapFactoryInstrumentation.decodeFile(absolutePath, options);
        if (options.outHeight > 0 && options.outWidth > 0) {
            // Calculate inSampleSize
            options.inJustDecodeBounds = false;
            // The loop stops at the first sample size where either scaled side no longer exceeds
            // the target. The step back gives the largest size at which both sides still exceed
            // it, or 1 if 2 already fails. Example: 4000 by 3000 scaled to 500 by 400 stops at 8
            // (4000/8 is 500) and uses 7. BitmapFactory rounds 7 down to the power of two 4 and
            // decodes 1000 by 750.
            options.inSampleSize = 2;
            while (options.outWidth / options.inSampleSize > width
                    && options.outHeight / options.inSampleSize > height) {
                options.inSampleSize++;
            }
            options.inSampleSize -= 1;
            return NBSBitmapFactoryInstrumentation.decodeFile(absolutePath, options);
        } else {
            return null;
        }
    }

    public static class ImageLruCache<K> extends LruCache<K, Bitmap> {

        public ImageLruCache(int maxSize) {
            super(maxSize);
        }

        @Override
        public int sizeOf(K key, Bitmap bitmap) {
            // Returns the size in kilobytes to match the capacities; bitmaps under 1 KB count as
            // 0. For example, a 100 by 100 ARGB_8888 bitmap has 400 row bytes, so 400 * 100 / 1024
            // gives 39 KB.
            return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
        }

    }

    /**
     * Cache key pairing a resource key with a requested size; the unresized entry uses 0 by 0.
     */
    public static class ImageIdentify {
        public Key key;
        public float width;
        public float height;

        public static ImageIdentify create(Key key, float width, float height) {
            ImageIdentify identify = new ImageIdentify();
            identify.key = key;
            identify.width = width;
            identify.height = height;
            return identify;
        }

        /**
         * Compares height, key and width. Floats are compared by bit pattern, so 0.0 and -0.0
         * differ and NaN equals NaN, which keeps equals consistent with hashCode.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null) {
                return false;
            }
            if (ImageIdentify.class != o.getClass()) {
                return false;
            }
            ImageIdentify other = (ImageIdentify) o;
            if (Float.floatToIntBits(height) != Float.floatToIntBits(other.height)) {
                return false;
            }
            if (key == null) {
                if (other.key != null) {
                    return false;
                }
            } else if (!key.equals(other.key)) {
                return false;
            }
            if (Float.floatToIntBits(width) != Float.floatToIntBits(other.width)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 31 + Float.floatToIntBits(height);
            result = 31 * result + (key == null ? 0 : key.hashCode());
            result = 31 * result + Float.floatToIntBits(width);
            return result;
        }

    }

    /**
     * Returns the tile for a preset pattern in the given foreground and background colors. It
     * builds the tile with PresetPatternFactory on first use and caches it by pattern and colors.
     */
    @Nonnull
    public Bitmap loadPattern(@Nonnull PresetPattern pattern, int fc, int bc) {
        final PatternIdentify identity = PatternIdentify.create(pattern, fc, bc);
        Bitmap image = patternCache.get(identity);
        if (image == null) {
            image = PresetPatternFactory.create(pattern, fc, bc);
            patternCache.put(identity, image);
        }
        return image;
    }

    /**
     * Reports image dimensions in outWidth and outHeight without decoding pixels. Metafile sizes
     * come from the converter's bounding rectangle, and an IOException gives null. Any other type
     * is cast to BlipResource and measured with a decode of its file that reads only the bounds.
     */
    @SuppressWarnings("resource")
    @CheckForNull
    public BitmapFactory.Options measureBitmap(IImageSource resource) {
        BitmapFactory.Options options = null;
        BlipType blipType = resource.getMimeType();
        if (blipType == BlipType.WMF || blipType == BlipType.EMF) {
            try (InputStream in = resource.getStream()) {
                options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                Rect r = new MFConverterImpl(in).getSize();
                // Width and height are the rectangle's extents; for example, left 10 and right 810
                // give a width of 800.
                options.outWidth = r.right - r.left;
                options.outHeight = r.bottom - r.top;
            } catch (IOException e) {
                options = null;
            }
        } else {
            options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            options.inDensity = 96;
            NBSBitmapFactoryInstrumentation.decodeFile(((BlipResource) resource).getFile().getAbsolutePath(), options);
        }
        return options;
    }

    /**
     * Cache key for pattern tiles. The pattern is stored as its enum ordinal, so two keys match
     * when the ordinal and both colors are equal.
     */
    public static class PatternIdentify {
        public int patternIndex;
        public int fg;
        public int bg;

        public PatternIdentify(PresetPattern pattern, int fc, int bc) {
            this.patternIndex = pattern.ordinal();
            this.fg = fc;
            this.bg = bc;
        }

        public static PatternIdentify create(PresetPattern pattern, int fc, int bc) {
            return new PatternIdentify(pattern, fc, bc);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null) {
                return false;
            }
            if (PatternIdentify.class != o.getClass()) {
                return false;
            }
            final PatternIdentify other = (PatternIdentify) o;
            if (bg != other.bg) {
                return false;
            }
            if (fg != other.fg) {
                return false;
            }
            if (patternIndex != other.patternIndex) {
                return false;
            }
            return true;
        }

        /**
         * Combines the same three fields as equals, so equal keys hash alike.
         */
        @Override
        public int hashCode() {
            int result = 31 + bg;
            result = 31 * result + fg;
            result = 31 * result + patternIndex;
            return result;
        }

    }

    /**
     * Evicts every entry from both caches. The caches stay usable and refill on the next load.
     */
    public void clean() {
        patternCache.evictAll();
        imageCache.evictAll();
    }

}
