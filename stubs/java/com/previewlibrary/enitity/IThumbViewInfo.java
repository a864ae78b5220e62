/*
 * Stand-in for ImagePreview's IThumbViewInfo (com.previewlibrary.enitity, package name spelled as
 * the library spells it; not served by the registry here): one picture handed to the preview
 * screen, with its URL and the on-screen rectangle of its thumbnail.
 */
package com.previewlibrary.enitity;

import android.graphics.Rect;
import android.os.Parcelable;

public interface IThumbViewInfo extends Parcelable {

    String getUrl();

    Rect getBounds();
}
