/*
 * Full-screen image preview built on GPreviewActivity. When it is attached to a window, it walks
 * the passed thumbnail list. Any thumbnail with empty bounds takes the bounds of the nearest
 * earlier thumbnail that had real ones.
 */
package com.torvano.gameapp.platform.control;

import android.os.Bundle;

import com.torvano.gameapp.platform.R;
import com.previewlibrary.GPreviewActivity;
import com.previewlibrary.enitity.IThumbViewInfo;

import java.util.List;

public class CustomActivity extends GPreviewActivity {

    private List<IThumbViewInfo> imgUrls;
    /**
     * Most recent entry with non-zero bounds, used as the source for empty ones.
     */
    private IThumbViewInfo lastImg;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        imgUrls=getIntent().getParcelableArrayListExtra("imagePaths");
        for (IThumbViewInfo entity : imgUrls) {
            // Seeds lastImg with the first entry, so leading all-zero entries copy the first
            // entry's own bounds and therefore stay zero.
            if (lastImg==null) {
                lastImg=entity;
            }
            // All four edges zero means no on-screen position was recorded, so the last real
            // bounds are copied field by field into the same Rect. For example, [A zero, B
            // (10,20,110,120), C zero] leaves A zero and gives C B's rectangle.
            if (entity.getBounds().left == 0 && entity.getBounds().right == 0 && entity.getBounds().bottom == 0 && entity.getBounds().top == 0) {
                entity.getBounds().left=lastImg.getBounds().left;
                entity.getBounds().right=lastImg.getBounds().right;
                entity.getBounds().top=lastImg.getBounds().top;
                entity.getBounds().bottom=lastImg.getBounds().bottom;
            } else {
                lastImg=entity;
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public int setContentLayout() {
        return R.layout.activity_custom_preview;
    }

}
