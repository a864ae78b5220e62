/*
 * Stand-in for ImagePreview's GPreviewBuilder (com.previewlibrary, not served by the registry
 * here): starts a preview screen (GPreviewActivity or a subclass) with the pictures under
 * "imagePaths", the first one to show under "position" and the indicator under "type".
 */
package com.previewlibrary;

import android.app.Activity;
import android.content.Intent;

import com.previewlibrary.enitity.IThumbViewInfo;

import java.util.ArrayList;
import java.util.List;

public class GPreviewBuilder {

    public enum IndicatorType {
        Dot, Number
    }

    private final Activity activity;
    private final Intent intent = new Intent();

    private GPreviewBuilder(Activity activity) {
        this.activity = activity;
    }

    public static GPreviewBuilder from(Activity activity) {
        return new GPreviewBuilder(activity);
    }

    public GPreviewBuilder to(Class<?> className) {
        intent.setClass(activity, className);
        return this;
    }

    public <T extends IThumbViewInfo> GPreviewBuilder setData(List<T> imgUrls) {
        intent.putParcelableArrayListExtra(GPreviewActivity.KEY_IMAGE_PATHS, new ArrayList<>(imgUrls));
        return this;
    }

    public GPreviewBuilder setCurrentIndex(int currentIndex) {
        intent.putExtra(GPreviewActivity.KEY_POSITION, currentIndex);
        return this;
    }

    public GPreviewBuilder setType(IndicatorType type) {
        intent.putExtra(GPreviewActivity.KEY_TYPE, type);
        return this;
    }

    public void start() {
        if (intent.getComponent() == null) {
            intent.setClass(activity, GPreviewActivity.class);
        }
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }
}
