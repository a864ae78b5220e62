/*
 * Stand-in for ImagePreview's IZoomMediaLoader (com.previewlibrary, not served by the registry
 * here): the app's own loader (utils.TestImageLoader) puts each picture of the preview screen in
 * its ImageView.
 */
package com.previewlibrary.loader;

import android.content.Context;
import android.widget.ImageView;

public interface IZoomMediaLoader {

    /**
     * Loads the picture at path (a URL or a local file) into imageView.
     */
    void displayImage(Context context, String path, ImageView imageView);
}
