/*
 * Serves the fonts and images that the settings name, plus the list items' remote images. init
 * makes one process-wide instance and loads Settings, and everything else reaches it through
 * instance(), which is null until init has run. Asset bitmaps are decoded once into
 * mSettingsBitmaps. Blurred variants are built from those bitmaps and kept in mBlurredBitmaps
 * under a key of path, radius and band. Item images are fetched on a shared two-thread pool and
 * handed back through mMainHandler, because views may only be changed on the main thread.
 */
package com.obvizo.v2.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Gives the fonts and images that the settings name (paths in the assets) and loads the items'
 * images from their URL.
 */
public class DataManager {

    /**
     * Set by init and replaced by each later call, which also drops both caches; null before init.
     */
    private static DataManager sInstance;

    private final Context mContext;

    /** Loads the items' images off the main thread, for every instance */
    private static final ExecutorService IMAGE_LOADER = Executors.newFixedThreadPool(2);

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /** The settings' images, decoded once: the cells ask for them on every refresh */
    private final Map<String, Bitmap> mSettingsBitmaps = new HashMap<>();

    /** The blurred images, by path and band, made once */
    private final Map<String, Bitmap> mBlurredBitmaps = new HashMap<>();

    private DataManager(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Makes the instance for the app and loads the settings. The start calls it first.
     */
    public static void init(Context context) {
        sInstance = new DataManager(context);
        Settings.load(context);
    }

    public static DataManager instance() {
        return sInstance;
    }

    /**
     * @param url path of a font in the assets
     * @return the font, or null (the default font) without a path
     */
    public Typeface getTypeface(String url) {
        return url == null ? null : Typeface.createFromAsset(mContext.getAssets(), url);
    }

    /**
     * @param url path of an image in the assets
     * @return the image, or null when there is none
     */
    public Bitmap getSettingsBitmap(String url) {
        if (url == null) {
            return null;
        }
        // containsKey is tested, not a null get, so a path that failed to open stays cached as
        // null and is not opened again.
        if (!mSettingsBitmaps.containsKey(url)) {
            try (InputStream in = mContext.getAssets().open(url)) {
                // decodeStream gives null for data it cannot decode, and that null is cached the
                // same way.
                mSettingsBitmaps.put(url, BitmapFactory.decodeStream(in));
            } catch (IOException e) {
                mSettingsBitmaps.put(url, null);
            }
        }
        return mSettingsBitmaps.get(url);
    }

    public Drawable getSettingsDrawable(String url) {
        return new BitmapDrawable(mContext.getResources(), getSettingsBitmap(url));
    }

    /**
     * Blurs a band of an image of the assets, the rest untouched. The band's place and size are
     * fractions of the image.
     * 
     * @param radius
     *            radius of the blur, in pixels of the image
     */
    public Drawable getSettingsDrawableWithBlur(Context context, String url, int radius, double x, double y, double w, double h) {
        // Every argument is part of the key, so the same image with another radius or band gets
        // its own copy, e.g. "bg.png 10 0.0 0.5 1.0 0.5".
        String key = url + " " + radius + " " + x + " " + y + " " + w + " " + h;
        Bitmap bitmap = mBlurredBitmaps.get(key);
        if (bitmap == null) {
            bitmap = blur(getSettingsBitmap(url), radius, x, y, w, h);
            mBlurredBitmaps.put(key, bitmap);
        }
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /** A copy of the image with the band blurred */
    private static Bitmap blur(Bitmap image, int radius, double x, double y, double w, double h) {
        // A mutable ARGB_8888 copy is blurred, so the cached source bitmap stays sharp for other
        // callers.
        Bitmap bitmap = image.copy(Bitmap.Config.ARGB_8888, true);
        // For a 200x100 image with x 0, y 0.5, w 1, h 0.5 the band is left 0, top 50, width 200,
        // height 50; the min clips a band that would run past the right or bottom edge.
        int left = (int) (x * bitmap.getWidth());
        int top = (int) (y * bitmap.getHeight());
        int width = Math.min((int) Math.round(w * bitmap.getWidth()), bitmap.getWidth() - left);
        int height = Math.min((int) Math.round(h * bitmap.getHeight()), bitmap.getHeight() - top);
        // A band with no pixels, from a tiny w or h or a start at the edge, leaves the copy
        // unchanged.
        if (width > 0 && height > 0) {
            int[] band = new int[width * height];
            bitmap.getPixels(band, 0, width, left, top, width, height);
            // A box blur across the rows, then down the columns
            blurLines(band, height, width, width, 1, radius);
            // The first pass reads each of the height rows as a line of width pixels one apart;
            // this pass reads each of the width columns as a line of height pixels width apart,
            // starting at index l, and works on the first pass's output.
            blurLines(band, width, height, 1, width, radius);
            bitmap.setPixels(band, 0, width, left, top, width, height);
        }
        return bitmap;
    }

    /**
     * Replaces each pixel of each line by the mean of the pixels within radius on its line.
     * Line l's pixel i is at l * lineStep + i * step.
     */
    private static void blurLines(int[] pixels, int lines, int length, int lineStep, int step, int radius) {
        // Each line is copied first, so every mean uses the line's pixels from before this pass
        // and not ones already replaced.
        int[] line = new int[length];
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < length; i++) {
                line[i] = pixels[l * lineStep + i * step];
            }
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0;
                // The window is clipped at the ends, so edge pixels average fewer neighbours: with
                // radius 2 and length 10, pixel 0 averages 0..2 (n 3) and pixel 5 averages 3..7 (n
                // 5).
                int first = Math.max(0, i - radius);
                int last = Math.min(length - 1, i + radius);
                for (int k = first; k <= last; k++) {
                    a += line[k] >>> 24;
                    r += (line[k] >> 16) & 0xFF;
                    g += (line[k] >> 8) & 0xFF;
                    b += line[k] & 0xFF;
                }
                int n = last - first + 1;
                // Each mean is truncated and stays within 0..255, so the four channels do not
                // overlap when packed back together.
                pixels[l * lineStep + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | b / n;
            }
        }
    }

    /**
     * Shows the default image at once, then the image read from the URL (http or file) off the
     * main thread, set on the view on the main thread. The default image stays when the URL
     * gives none.
     */
    public void loadItemImage(final String url, final ImageView imageView, Bitmap defaultImage) {
        // The default is set at once on the calling thread, so the view drops its previous image
        // while the load runs.
        imageView.setImageBitmap(defaultImage);
        IMAGE_LOADER.execute(new Runnable() {
            @Override
            public void run() {
                // A malformed URL throws MalformedURLException, which is an IOException, so it
                // also keeps the default image.
                try (InputStream in = new URL(url).openStream()) {
                    final Bitmap image = BitmapFactory.decodeStream(in);
                    // A stream that is not an image decodes to null, and then nothing is posted.
                    if (image != null) {
                        // The bitmap is handed to the main looper's handler because the ImageView
                        // may only be changed on the main thread.
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                imageView.setImageBitmap(image);
                            }
                        });
                    }
                } catch (IOException e) {
                    // The default image stays
                }
            }
        });
    }
}
