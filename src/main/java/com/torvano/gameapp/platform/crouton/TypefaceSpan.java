package com.torvano.gameapp.platform.crouton;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.util.LruCache;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * A span which changes the metrics of the text by using a {@link Typeface}.
 */
public class TypefaceSpan extends MetricAffectingSpan
{
    /**
     * Process-wide cache keyed by asset name; it holds at most 5 typefaces, so loading a sixth
     * evicts the least recently used one.
     */
    private static LruCache<String, Typeface> sTypefaceCache =
            new LruCache<String, Typeface>(5);

    private Typeface mTypeface;

    /**
     * Constructor.
     *
     * @param context   used to access the application assets
     * @param typefaceName  the font asset name
     */
    public TypefaceSpan(Context context, String typefaceName)
    {
        // A cache hit reuses the already loaded Typeface, so an asset is read only when it is
        // missing from the cache.
        mTypeface = sTypefaceCache.get(typefaceName);

        if (mTypeface == null) {
            mTypeface = Typeface.createFromAsset(context
                    .getApplicationContext().getAssets(), String.format("%s",
                            typefaceName));
            // Cache the loaded Typeface
            sTypefaceCache.put(typefaceName, mTypeface);
        }
    }

    /**
     * Both hooks set the same typeface, so measuring and drawing use identical font metrics.
     */
    @Override
    public void updateMeasureState(TextPaint p)
    {
        p.setTypeface(mTypeface);
    }

    @Override
    public void updateDrawState(TextPaint tp)
    {
        tp.setTypeface(mTypeface);
    }
}
