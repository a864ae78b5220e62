/*
 * Stand-in for ImagePreview's GPreviewActivity (com.previewlibrary, not served by the registry
 * here): a full-screen black pager of the pictures passed under "imagePaths" (loaded by
 * ZoomMediaLoader's loader), opened at "position", with dots or "n/total" at the bottom. A tap on
 * a picture closes it. A subclass's setContentLayout() layout, when not 0, is laid under the
 * pager.
 */
package com.previewlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.previewlibrary.enitity.IThumbViewInfo;
import com.previewlibrary.loader.IZoomMediaLoader;

import java.util.ArrayList;
import java.util.List;

public class GPreviewActivity extends Activity {

    static final String KEY_IMAGE_PATHS = "imagePaths";
    static final String KEY_POSITION = "position";
    static final String KEY_TYPE = "type";

    private final List<IThumbViewInfo> infos = new ArrayList<>();
    private LinearLayout dots;
    private TextView number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        List<IThumbViewInfo> list = getIntent().getParcelableArrayListExtra(KEY_IMAGE_PATHS);
        if (list != null) {
            infos.addAll(list);
        }
        int position = getIntent().getIntExtra(KEY_POSITION, 0);
        Object type = getIntent().getSerializableExtra(KEY_TYPE);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        if (setContentLayout() != 0) {
            root.addView(LayoutInflater.from(this).inflate(setContentLayout(), root, false));
        }
        ViewPager pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        pager.setAdapter(new PreviewAdapter());
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        int margin = (int) (24 * getResources().getDisplayMetrics().density);
        FrameLayout.LayoutParams bottom = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        bottom.bottomMargin = margin;
        if (type == GPreviewBuilder.IndicatorType.Number) {
            number = new TextView(this);
            number.setTextColor(Color.WHITE);
            root.addView(number, bottom);
        } else if (infos.size() > 1) {
            dots = new LinearLayout(this);
            int size = margin / 4;
            for (int i = 0; i < infos.size(); i++) {
                View dot = new View(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                params.leftMargin = size / 2;
                params.rightMargin = size / 2;
                dots.addView(dot, params);
            }
            root.addView(dots, bottom);
        }
        setContentView(root);

        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        if (position > 0 && position < infos.size()) {
            pager.setCurrentItem(position, false);
        }
        showIndicator(pager.getCurrentItem());
    }

    /** Layout id of the screen's own layout, laid under the pictures; 0 for none. */
    public int setContentLayout() {
        return 0;
    }

    private void showIndicator(int position) {
        if (number != null) {
            number.setText((position + 1) + "/" + infos.size());
        }
        if (dots != null) {
            for (int i = 0; i < dots.getChildCount(); i++) {
                GradientDrawable circle = new GradientDrawable();
                circle.setShape(GradientDrawable.OVAL);
                circle.setColor(i == position ? Color.WHITE : 0x88FFFFFF);
                dots.getChildAt(i).setBackground(circle);
            }
        }
    }

    private class PreviewAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return infos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView image = new ImageView(GPreviewActivity.this);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            IZoomMediaLoader loader = ZoomMediaLoader.getInstance().getLoader();
            if (loader != null) {
                loader.displayImage(GPreviewActivity.this, infos.get(position).getUrl(), image);
            }
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
