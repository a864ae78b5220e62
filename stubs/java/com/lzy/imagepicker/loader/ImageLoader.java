/*
 * Stand-in for ImagePicker's ImageLoader (com.lzy.imagepicker, not served by the registry here):
 * the app's own loader (utils.GlideImageLoader) shows each picture of the picker's grid.
 */
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

public interface ImageLoader {

    /**
     * Loads the local file at path into imageView, scaled to about width x height pixels.
     */
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);
}
