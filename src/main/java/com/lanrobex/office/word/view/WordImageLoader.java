/*
 * Decodes document images on a background thread and caches them. loadBitmapAsync returns a cached
 * bitmap at once, or queues a LoadingTask and returns the placeholder. run takes tasks oldest
 * first, measures the image, picks a sample size from the requested size, decodes through
 * loadBitmapPriv, caches the result and calls the ImageListener. Bitmaps evicted from the strong
 * LRU cache move to a weak map that getCache still checks, and per-image failure counts stop
 * repeated decoding. loadBitmap decodes synchronously with the same caches; reset clears
 * everything, and interrupting the thread ends run and empties the image caches.
 */
package com.lanrobex.office.word.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Debug;

import androidx.collection.LruCache;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanrobex.build.DebugConfig;
import com.lanrobex.mfconverter.MFConverterImpl;
import com.lanrobex.mfconverter.SimpleUserDataImpl;
import com.lanrobex.office.drawing.PresetPattern;
import com.lanrobex.office.drawing.PresetPatternFactory;
import com.lanrobex.office.wio.convert.ShapeUtils;
import com.lanrobex.office.wio.docmodel.ImageSource;
import com.lanrobex.office.word.resource.ResourceCenter;

import java.io.IOException;
import java.io.InputStream;
import java.util.WeakHashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.PriorityBlockingQueue;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.Immutable;

import com.google.common.base.Preconditions;
/**
 * 图片的读取. 图片在后台线程中异步加载, 并带有图片缓存机制.
 *
 */
@NBSInstrumented
public class WordImageLoader extends Thread {

    public final static String IMAGE_LOADER_NAME = "Image Loader.";
    /**
     * Retry limit shared by both paths. The synchronous path marks a failed image with this value
     * at once. The worker counts IOExceptions per image and also uses this value to bound its
     * out-of-memory retry loop.
     */
    public static final int MAX_IMAGE_FAIL_TIMES = 5;

    public interface ImageListener {
        /**
         * 有些图片在装载时是异步的, 装载完成以后, 需要通知图片所属的shape.
         * @param shapeId   图片所属的shapeId.
         * @param imageId   图片Id
         * @param width 图片横坐标像素
         * @param height 图片纵坐标像素
         */
        void onImageChanged(int shapeId, int imageId, int width, int height);
    }

    /**
     * LRU cache of bitmaps under any key type; used here for generated pattern tiles.
     */
    public static class ImageLruCache<K> extends LruCache<K, Bitmap> {
        public ImageLruCache(int maxSize) {
            super(maxSize);
        }

        @Override
        public int sizeOf(K keyOfMap, Bitmap value) {
            // Size is measured in kilobytes, so the cache limit is in KB too; a 1000x1000
            // ARGB_8888 bitmap has 4000 row bytes, giving 4000*1000/1024 = 3906.
            return value.getRowBytes() * value.getHeight() / 1024;
        }
    }

    /**
     * Queue entry for one asynchronous decode. Identity is the image id alone, so the queue can
     * find and replace an earlier request for the same image whatever its shape or size, while
     * ordering is by creation time.
     */
    @Immutable
    public static class LoadingTask implements Comparable<LoadingTask> {
        public final int shapeId;
        public final int imageId;
        public final ImageSource imageSrc;
        public final Rect requestSize;
        public final long when;

        public LoadingTask(int shapeId, int imageId, ImageSource imageSrc, Rect requestSize, long when) {
            super();
            this.shapeId = shapeId;
            this.imageId = imageId;
            this.imageSrc = imageSrc;
            this.requestSize = requestSize;
            this.when = when;
        }

        public boolean equals(Object other) {
            if( this == other) {
                return true;
            }
            if(!(other instanceof LoadingTask)) {
                return false;
            }
            // Shape id, source and size are ignored, matching hashCode.
            return imageId == ((LoadingTask) other).imageId;
        }

        public int hashCode() {
            return imageId;
        }

        /**
         * The priority queue hands out its smallest element first, so the task created earliest by
         * System.nanoTime is decoded first.
         */
        @Override public int compareTo(LoadingTask another) {
            if (when == another.when) {
                return 0;
            } else if (when < another.when) {
                return -1;
            } else {
                return 1;
            }
        }
    }

    /**
     * Strong cache of decoded images keyed by image id, limited in KB by the same row-bytes
     * formula; it is an inner class so that evictions can reach the loader's weak map.
     */
    public class SizedLruCache extends LruCache<Integer, BitmapDrawable> {
        public SizedLruCache(int maxSize) {
            super(maxSize);
        }

        @Override
        public int sizeOf(Integer keyOfMap, BitmapDrawable value) {
            final Bitmap bitmap = value.getBitmap();
            return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
        }

        @Override
        public void entryRemoved(boolean evicted, Integer key, BitmapDrawable oldValue, BitmapDrawable newValue) {
            super.entryRemoved(evicted, key, oldValue, newValue);
            // Replacements through put arrive with evicted false and are dropped. evictAll reports
            // each entry as evicted, so it moves entries into the weak map.
            if (evicted) {
                // 把被清理的drawable放到软引用里
                synchronized (WordImageLoader.this) {
                    imageSoftCache.put(key, oldValue);
                }
            }
        }
    }

    /**
     * Metafile render context: hands the screen's vertical dpi to the converter and lets it poll
     * for cancellation.
     */
    public class WMFDataImpl extends SimpleUserDataImpl {
        public BitmapFactory.Options mOptions;

        public WMFDataImpl(BitmapFactory.Options options) {
            super(ydpi);
            mOptions = options;
        }

        @Override
        public boolean isCanceled() {
            // Reads the flag the framework sets when requestCancelDecode is called on these
            // options, letting a metafile render stop early.
            return mOptions.mCancel;
        }
    }

    /**
     * Bounds of the placeholder drawable; the instance getImageSize uses them when the caller's
     * rect is empty.
     */
    public final Rect defaultImageSize;
    public final ImageListener imageListener;
    /**
     * Priority queue shared by callers and the worker thread, ordered by task creation time.
     */
    public final BlockingQueue<LoadingTask> pendingTasks;
    
    // 用于记录解码失败的图片Id. 如果解码失败, 就需要知道失败次数, 当多次失败以后就不再尝试.
    public final ConcurrentMap<Integer, Integer> failedImageIds;
    /**
     * Keyed by image id; the capacity, in KB, is set in the constructor.
     */
    public final LruCache<Integer, BitmapDrawable> imageCache;
    /**
     * Holds bitmaps the strong cache evicted until they are collected or cleared; run empties it
     * first when a decode runs out of memory.
     */
    public final WeakHashMap<Integer, BitmapDrawable> imageSoftCache;
    /**
     * Pattern tiles keyed by pattern and both colours; capacity 20480 KB.
     */
    public final ImageLruCache<PatternIdentify> patternCache;
    public final BitmapDrawable defaultImage;
    /**
     * Vertical screen density, read once and passed to every metafile conversion.
     */
    public final float ydpi;
    public final Drawable paragraphEndMark;
    public final Drawable formatRevisionMark;

    /**
     * 数组格式： 水平分辨率, 垂直分辨率
     *
     */
    public int[] getJPGResolution(ImageSource imageSrc)
    {
        // Only JPEG streams are inspected; any other or missing MIME type yields 96 by 96 at the
        // end.
        String mimeType = imageSrc.getMimeType();
        mimeType = mimeType == null ? "image/unknown" : mimeType;
        mimeType = mimeType.toLowerCase();
        if (mimeType.compareTo("image/jpeg") == 0) {
            InputStream  is = null;
            try {
                is = imageSrc.getStream();
                // Skips six bytes from the stream start, then expects the four characters JFIF; a
                // stream without them falls through to 72 by 72.
                is.skip(6); //跳过头部不必要数据
                if (is.read() == 'J' && is.read() == 'F' && is.read() == 'I' && is.read() == 'F') {
                    is.skip(4);
                    // After four more skipped bytes, two pairs are read as big-endian 16-bit
                    // values, so the bytes 0x01 0x2C give 256 + 44 = 300.
                    int width = (is.read() << 8) | is.read(); //读取分辨率
                    int height = (is.read() << 8) | is.read();
                    is.close();
                    // A zero value throws IllegalArgumentException. So does end of stream, where
                    // read returns -1 and the value turns negative. Both are caught below like a
                    // read error, so the method returns 72 by 72.
                    Preconditions.checkArgument(width>0);Preconditions.checkArgument(height>0);
                    return new int[]{width, height};
                }
                is.close();
            } catch (Exception exc) {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                    }
                }
            }
            // JPEG fallback when the header cannot be read or holds no usable density.
            return new int[]{72, 72};
        } 
        return new int[]{96, 96};
    }
    
    /**
     * Measures an image without keeping pixels. It returns options whose outWidth and outHeight
     * hold the size, or null for an unlisted MIME type or an IOException. The stream is closed in
     * finally on every path.
     */
    public BitmapFactory.Options measureBitmap(ImageSource imageSrc) {
        String mimeType = imageSrc.getMimeType();
        mimeType = mimeType == null ? "image/unknown" : mimeType;
        // Lowercasing lets IMAGE/PNG match below; a null type is treated as image/unknown and goes
        // to the generic decoder.
        mimeType = mimeType.toLowerCase();
        InputStream inStream = null;
        try {
            inStream = imageSrc.getStream();
            if (mimeType.compareTo("image/jpeg") == 0
                    || mimeType.compareTo("image/png") == 0
                    || mimeType.compareTo("image/gif") == 0
                    || mimeType.compareTo("image/bmp") == 0
                    || mimeType.compareTo("image/x-ms-bmp") == 0
                    || mimeType.compareTo("image/unknown") == 0) {
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                // inJustDecodeBounds makes the decoder fill only the out fields and return no
                // bitmap.
                options.inDensity = 96;
                NBSBitmapFactoryInstrumentation.decodeStream(inStream, null, options);
                return options;
            } else if (mimeType.compareTo("image/dib") == 0) {
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                options.inDensity = 96;
                // DIB data lacks a file header, so one is prepended to form a BMP the decoder
                // accepts.
                final byte[] bmp = ShapeUtils.addBMPHeaderForDIB(inStream);
                NBSBitmapFactoryInstrumentation.decodeByteArray(bmp, 0, bmp.length, options);
                return options;
            } else if (mimeType.compareTo("image/x-emf") == 0
                    || mimeType.compareTo("image/x-wmf") == 0
                    || mimeType.compareTo("image/x-pict") == 0) {
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                // Metafiles are measured by the converter; the bounds flag has no effect here, so
                // the size is copied into the options by hand.
                final MFConverterImpl converter = new MFConverterImpl(inStream);
                final Rect rect = converter.getSize();
                options.outWidth = rect.right - rect.left;
                options.outHeight = rect.bottom - rect.top;
                return options;
            }
        } catch (IOException e) {
        } finally {
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                }
            }
        }
        return null;
    }
    
    /**
     * Fills result with the image's pixel size and returns true, or returns false. An empty result
     * is first set to defaultSize, or to an empty rect when that is null, so on false a caller can
     * still read a fallback size.
     */
    public static boolean getImageSize(ImageSource imageSrc, Rect result, Rect defaultSize) {
        if (result.isEmpty()) {
            result.set(defaultSize == null ? new Rect() : defaultSize);
        }

        if (imageSrc == null) {
            return false;
        }
        final String mimeType = imageSrc.getMimeType();
        // PICT and untyped images report no size here.
        if (mimeType == null || mimeType.equals("image/x-pict")) {
            return false;
        } else {
            InputStream inStream;
            try {
                inStream = imageSrc.getStream();
                if (inStream == null) {
                    return false;
                }
            } catch (IOException e) {
                return false;
            }

            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // A one-pass loop, so that break can jump to the size check; a metafile converter
            // failure breaks out with the out fields unset.
            do {
                if (mimeType.equals("image/x-emf")
                        || mimeType.equals("image/x-wmf")) {
                    try {
                        final MFConverterImpl converter = new MFConverterImpl(inStream);
                        Rect rect;
                        rect = converter.getSize();
                        options.outWidth = rect.width();
                        options.outHeight = rect.height();
                    } catch (Exception e) {
                        break;
                    } finally {
                        if (inStream != null) {
                            try {
                                inStream.close();
                            } catch (Exception e2) {
                            }
                        }
                    }
                } else {
                    // With inJustDecodeBounds only outWidth and outHeight are filled; the decoder
                    // sets them to -1 when it cannot read the stream.
                    NBSBitmapFactoryInstrumentation.decodeStream(inStream, null, options);
                    try {
                        inStream.close();
                    } catch (Exception e2) {
                    }
                    break;
                }
            } while( false );
            final int width = options.outWidth;
            final int height = options.outHeight;
            // Both dimensions must be positive, or the method reports failure.
            if (width > 0 && height > 0) {
                result.set(0, 0, width, height);
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Cache key for a generated pattern tile; two keys are equal when the pattern ordinal and both
     * colours match.
     */
    public static class PatternIdentify {
        public int patternIndex;
        public int fg;
        public int bg;
        
        public PatternIdentify(PresetPattern patternIndex, int fg, int bg) {
            super();
            // The enum's ordinal is stored rather than the enum, so keys compare and hash as plain
            // ints.
            this.patternIndex = patternIndex.ordinal();
            this.fg = fg;
            this.bg = bg;
        }

        public static PatternIdentify create(PresetPattern patternIndex, int fg,
                int bg) {
            return new PatternIdentify(patternIndex, fg, bg);
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            final PatternIdentify other = (PatternIdentify) obj;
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

        @Override
        public int hashCode() {
            // Standard 31-multiplier hash over bg, fg and pattern index: bg 1, fg 2, index 3 gives
            // 31*(31*(31+1)+2)+3 = 30817.
            final int prime = 31;
            int result = 1;
            result = prime * result + bg;
            result = prime * result + fg;
            result = prime * result + patternIndex;
            return result;
        }
        
    }

    /** 用于控制调试代码是否被编译进去 */
    public static final boolean DEBUG = false;

    /**
     *
     * @param context   该参数用于获取系统点阵
     * @param imageListener 如果图片是发生在异步的加载, 则异步线程将使用这个方法通知上层图片已经改变.
     */
    public WordImageLoader(final @Nonnull Context context, final @Nonnull ImageListener imageListener) {
        // Runs as a named thread at normal priority; queued tasks are served only after start is
        // called.
        super(IMAGE_LOADER_NAME);
        setPriority(Thread.NORM_PRIORITY);

        ydpi = context.getResources().getDisplayMetrics().ydpi;
        this.imageListener = imageListener;
        // This placeholder bitmap is what loadBitmapAsync returns while a real image is pending.
        defaultImage = new BitmapDrawable(context.getResources(), ResourceCenter.getDefaultBitmap(context));
        defaultImageSize = new Rect(0, 0, defaultImage.getIntrinsicWidth(), defaultImage.getIntrinsicHeight());
        paragraphEndMark = ResourceCenter.getDrawable(context, 4);
        formatRevisionMark = ResourceCenter.getDrawable(context, 5);


        final long nativeHeap = Debug.getNativeHeapSize();
        DebugConfig.d("MaxMemory : " + nativeHeap);
        // A 64 MB native heap is 65536 KB after the first shift, giving a 16384 KB cache after the
        // second.
        final int maxSize = (int) ((nativeHeap >> 10) >> 2); //使用nativeHeap的四分之一(KB)作为缓存的大小
        imageCache = new SizedLruCache((int) maxSize);
        imageSoftCache = new WeakHashMap<Integer, BitmapDrawable>();
        pendingTasks = new PriorityBlockingQueue<LoadingTask>();
        failedImageIds = new ConcurrentHashMap<Integer, Integer>();
        patternCache = new ImageLruCache<PatternIdentify>(20480);
    }

    /**
     * Decodes the full image with the given options. Metafiles are rendered by the converter at
     * their own size divided by inSampleSize, DIB data gets a BMP header, and other types go to
     * the stream decoder. Any failure, including a null result, becomes an IOException, while
     * OutOfMemoryError is rethrown unchanged so run can react to it. The stream is closed in every
     * case.
     */
    private Bitmap loadBitmapPriv(final ImageSource imageSrc, final Rect size, BitmapFactory.Options options) throws IOException, OutOfMemoryError {
        final String mimeType = imageSrc.getMimeType();
        final InputStream inStream = imageSrc.getStream();
        Bitmap result = null;
        try {
            // Holds the stream object's lock for the whole decode, so two threads cannot read the
            // same stream object through this method at once.
            synchronized(inStream) {
                if (mimeType != null
                        && (mimeType.equals("image/x-emf")
                            || mimeType.equals("image/x-wmf")
                            || mimeType.equals("image/x-pict"))) {
                    final MFConverterImpl converter = new MFConverterImpl(inStream);
                    Rect rect = converter.getSize();
                    // With no size in the metafile, the caller's size is used instead.
                    if (rect.isEmpty()) {
                        rect = size;
                    }
                    
                    if (rect.isEmpty()) {
                        throw new IOException("no size information");
                    }
                    // Sampling is applied by hand here: 800x600 with inSampleSize 2 renders at
                    // 400x300.
                    final int mfWidth = options.inSampleSize > 1 ? rect.width() / options.inSampleSize : rect.width(); 
                    final int mfHeight = options.inSampleSize > 1 ? rect.height() / options.inSampleSize : rect.height();

                    result = converter.getBitmap(mfWidth, mfHeight, new WMFDataImpl(options));
                } else if(mimeType.equals("image/dib")) {
                    final byte[] bmp = ShapeUtils.addBMPHeaderForDIB(inStream);
                    result = NBSBitmapFactoryInstrumentation.decodeByteArray(bmp, 0, bmp.length, options);
                } else {
                    result = NBSBitmapFactoryInstrumentation.decodeStream(inStream, null, options);
                }
                if (result == null) {
                    throw new IOException("bitmap null");
                }
            }
        } catch(OutOfMemoryError e) {
            throw e;
        } catch (Exception e) {
            final IOException thr = new IOException("unexpected exception");
            thr.initCause(e);
            throw thr;
        } finally {
            if(inStream != null) {
                inStream.close();
            }
        }
        return result;
    }

    /**
     * Looks in the strong cache first and then in the weak map of evicted entries; a hit in either
     * counts as cached.
     */
    private synchronized BitmapDrawable getCache(int imageIndex) {
        final BitmapDrawable result = imageCache.get(imageIndex);
        return result != null ? result : imageSoftCache.get(imageIndex);
    }

    /**
     * Checks the flag without clearing it and turns it into InterruptedException, which the run
     * loop catches to stop; called between the slow steps of each task.
     */
    private void stopThreadIfNeeded() throws InterruptedException {
        if (Thread.currentThread().isInterrupted()) {
            throw new InterruptedException();
        }
    }

    /**
     * 根据 图片的显示大小，加载图片
     *
     * @param imageIndex 图片的索引
     * @param imageSrc   图片输入流
     * @param size        显示大小
     * @param options   解码选项
     * @return 如果成功返回图片, 如果失败返回null或抛出异常
     */
	public synchronized Bitmap loadBitmap(final int imageIndex,
			final ImageSource imageSrc, final Rect size, BitmapFactory.Options options)
			throws IOException, OutOfMemoryError {
        Bitmap bitmap = null;
        final BitmapDrawable drawable = getCache(imageIndex);
        if (drawable != null) {
            bitmap = drawable.getBitmap();
        }
        // An image with no record, or fewer than MAX_IMAGE_FAIL_TIMES failures, is decoded on the
        // calling thread while the loader's lock is held for the whole decode.
        final Integer cnt = failedImageIds.get(imageIndex);
        if (bitmap == null && (cnt == null || cnt < MAX_IMAGE_FAIL_TIMES)) {
            try {
                bitmap = loadBitmapPriv(imageSrc, size, options);
                if (bitmap != null) {
                    imageCache.put(imageIndex, new BitmapDrawable(bitmap));
                }
            } finally {
                // Any failure, a thrown exception or a null bitmap, sets the count straight to the
                // limit, so later loadBitmap calls return null for this image without decoding; a
                // thrown exception still propagates.
                if (bitmap == null) {
                    failedImageIds.put(imageIndex, MAX_IMAGE_FAIL_TIMES);
                }
            }
        }
        return bitmap;
    }

    /**
     * Instance form that falls back to the placeholder's size.
     */
    public boolean getImageSize(ImageSource imageSrc, Rect result) {
        return getImageSize(imageSrc, result, defaultImageSize);
    }
    
    /**
     * A task the worker has already taken still completes and may cache its result after this.
     */
    public synchronized void reset() {
        pendingTasks.clear();
        imageCache.evictAll();
        // Evicting the strong cache moves its entries into the weak map, so this clear must come
        // after evictAll.
        imageSoftCache.clear();
        failedImageIds.clear();
        patternCache.evictAll();
    }

    /**
     * 异步加载一张图片.
     * @param shapeIndex    Shape的索引
     * @param imageIndex    图片的索引
     * @param requestSize   请求的图片大小. （可以根据大小, 进行图片缩放）
     * @param imageSrc  图片输入流
     */
    public synchronized Bitmap loadBitmapAsync(final int shapeIndex, final int imageIndex, 
    final ImageSource imageSrc, final Rect requestSize) {
        // A cache hit returns at once without queueing anything.
        final BitmapDrawable bitmapDrawable = getCache(imageIndex);
        if (bitmapDrawable != null) {
            return bitmapDrawable.getBitmap();
        }

        if (imageSrc != null) {
            final LoadingTask newTask = new LoadingTask(shapeIndex, imageIndex, imageSrc, new Rect(requestSize), System.nanoTime());
            // Equality is by image id, so an earlier request for the same image is dropped and the
            // new one, with a later timestamp, takes its place behind older tasks.
            if (pendingTasks.contains(newTask)) {
                pendingTasks.remove(newTask);
            }
            try {
                if (pendingTasks.remainingCapacity() <= 0) {
                    // Pairs with the notify the worker issues after each take.
                    wait();
                }
                pendingTasks.put(newTask);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // The placeholder is returned while the image is pending, and also when there is no
        // source.
        return defaultImage.getBitmap();
    }

    @Override
    public void run() {
        Rect rect;
        Rect requestSize;
        Bitmap bitmap;

        // One task per pass; the loop ends only on InterruptedException.
        for (;;) {
            LoadingTask task;
            try {
                task = pendingTasks.take();
                synchronized(this) {
                    // Wakes a caller waiting in loadBitmapAsync, since a task has just been taken.
                    notify();
                }
                final int imageIndex = task.imageId;
                final int shapeId = task.shapeId;
                // The image may have been cached by loadBitmap or an earlier task after this task
                // was queued.
                if (getCache(imageIndex) != null) {
                    continue;
                }
                // The test is strictly greater than the limit; each IOException below adds one to
                // the count.
                if (failedImageIds.containsKey(imageIndex)
                        && failedImageIds.get(imageIndex) > MAX_IMAGE_FAIL_TIMES) {
                    continue;
                }
                stopThreadIfNeeded();
                final ImageSource imageSrc = task.imageSrc;
                requestSize = task.requestSize;
                rect = new Rect();
                // 1. 首先获取图片实际的大小
                if (!getImageSize(imageSrc, rect)) {
                    // 2.如果没有图片大小, 也没有请求的大小直接跳过
                    if (requestSize == null || requestSize.isEmpty()) {
                        continue;
                    }
                    // With no measurable size, the requested size stands in; it also becomes the
                    // render size for metafiles.
                    rect = new Rect(requestSize);
                }
                stopThreadIfNeeded();
                bitmap = null;
                try {
                    // 3. 根据请求的大小, 对图片大小进行缩放
                    final BitmapFactory.Options options = new BitmapFactory.Options();
                    final int width = rect.width();
                    final int height = rect.height();
                    final int reqWidth = requestSize.width();
                    final int reqHeight = requestSize.height();

                    options.inSampleSize = 1;
                    // The sample size is the smaller rounded ratio: 2000x1500 into 500x500 gives a
                    // height ratio of 3 and a width ratio of 4, so inSampleSize is 3.
                    if (!requestSize.isEmpty() && (width > reqWidth || height > reqHeight)) {
                        final int heightRatio = Math.round((float) height / (float) reqHeight);
                        final int widthRatio = Math.round((float) width / (float) reqWidth);
                        options.inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
                    }
                    stopThreadIfNeeded();
                    // 4. 读取图片.
                    //    如果出现内存不足错误, 先尝试释放软引用的图片
                    //    如果软引用没有可以释放的图片, 扩大缩放的scale
                    for (int i = 0; i < MAX_IMAGE_FAIL_TIMES; ++i) {
                        // If every attempt runs out of memory, bitmap stays null and nothing is
                        // cached or counted as a failure.
                        try {
                            bitmap = loadBitmapPriv(imageSrc, rect, options);
                            // After a successful decode the thread yields before caching, giving
                            // other threads a turn.
                            Thread.yield();
                            break;
                        } catch (final OutOfMemoryError ex) {
                            boolean hasSoftRef = false;
                            synchronized (this) {
                                if (!imageSoftCache.isEmpty()) {
                                    hasSoftRef = true;
                                    imageSoftCache.clear();
                                }
                            }
                            if (!hasSoftRef) {
                                options.inSampleSize++;
                            }
                        }
                        stopThreadIfNeeded();
                    }
                } catch (IOException e1) {
                    // An IOException from any attempt ends the retries. The count starts at zero
                    // and gains one per failure, so the sixth failure reaches 6, past the limit
                    // checked above.
                    failedImageIds.putIfAbsent(imageIndex, 0);
                    final int cnt = failedImageIds.get(imageIndex) + 1;
                    failedImageIds.put(imageIndex, cnt);
                }
                stopThreadIfNeeded();
                if (bitmap != null) {
                    // Success clears the failure record, so the image starts fresh if it is
                    // evicted and requested again.
                    failedImageIds.remove(imageIndex);
                    final BitmapDrawable drawable = new BitmapDrawable(bitmap);
                    imageCache.put(imageIndex, drawable);
                    // A shape id of -1 suppresses the callback. The callback runs on this loader
                    // thread and reports the decoded size, which is smaller than the original when
                    // sampling was applied.
                    if (imageListener != null && shapeId != -1) {
                        imageListener.onImageChanged(shapeId, imageIndex, bitmap.getWidth(), bitmap.getHeight());
                    }
                }
            } catch (InterruptedException e) {
                break;
            }
        }

        synchronized (this) {
            // Runs once after an interrupt; the weak map is cleared after the eviction has filled
            // it. Pattern tiles and failure counts are kept.
            imageCache.evictAll();
            imageSoftCache.clear();
        }
    }

    /**
     * Tiles are shared between callers through the pattern cache, keyed by pattern and both
     * colours.
     */
    public Bitmap loadPattern(@Nonnull PresetPattern pattern, int fgcolor, int bgcolor) {
        final PatternIdentify id = PatternIdentify.create(pattern, fgcolor, bgcolor);
        final Bitmap result = patternCache.get(id);
        if (result == null) {
            final Bitmap pattern2 = PresetPatternFactory.create(pattern, fgcolor, bgcolor);
            patternCache.put(id, pattern2);
            return pattern2;
        } else {
            return result;
        }
    }

    /**
     * 获取段落结束标记
     */
    public @Nonnull Drawable getParagraphEndMark() {
        return paragraphEndMark;
    }
    
    /**
     * Returns the drawable loaded in the constructor, the same instance on every call.
     */
    public @Nonnull Drawable getFormatRevisionMark() {
        return formatRevisionMark;
    }
    
    @Override
    public void interrupt()  {
        // Stopping relies on run noticing the flag, either while blocked in take or at a
        // stopThreadIfNeeded check.
        super.interrupt();
    }
}
