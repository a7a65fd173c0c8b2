/*
 * Keeps the process-wide Application instance in a static field, so helpers without a Context,
 * such as the preference and toast helpers, can reach it. It also lazily builds one analytics
 * tracker and one image loader that the adapters and fragments share. The static field is set in
 * onCreate, so getInstance returns null before the application has been created.
 */
package app;

import android.app.Application;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Application: gives the shared preferences their context, tracks screens and loads images.
 */
public class BoolenSpotInternationalApp extends Application {

    private static BoolenSpotInternationalApp mInstance;
    private Tracker mTracker;
    private ImageLoader mImageLoader;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized BoolenSpotInternationalApp getInstance() {
        return mInstance;
    }

    public synchronized Tracker getGoogleAnalyticsTracker() {
        if (mTracker == null) {
            // Built at most once; the synchronized getter keeps two threads from creating two
            // trackers.
            mTracker = GoogleAnalytics.getInstance(this).newTracker("UA-00000000-0");
        }
        return mTracker;
    }

    public void trackScreenView(String screenName) {
        Tracker t = getGoogleAnalyticsTracker();
        t.setScreenName(screenName);
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * One image queue for the whole app, with the loaded bitmaps kept in memory.
     */
    public synchronized ImageLoader getImageLoader() {
        if (mImageLoader == null) {
            mImageLoader = new ImageLoader(Volley.newRequestQueue(this), new ImageLoader.ImageCache() {
                // Without an overridden sizeOf, LruCache counts each bitmap as one entry, so at
                // most 20 images stay cached whatever their size, and the least recently used is
                // dropped first.
                private final LruCache<String, Bitmap> cache = new LruCache<>(20);

                @Override
                public Bitmap getBitmap(String url) {
                    return cache.get(url);
                }

                @Override
                public void putBitmap(String url, Bitmap bitmap) {
                    cache.put(url, bitmap);
                }
            });
        }
        return mImageLoader;
    }
}
