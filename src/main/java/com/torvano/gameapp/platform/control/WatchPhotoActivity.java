/*
 * Full-screen viewer of a list of images: "images" (ArrayList<String> of addresses) starting at
 * "postion" (int, sic; 0 when absent). The pages swipe sideways, "n/total" shows under them, and a
 * tap on an image or on the black background closes the viewer.
 */
package com.torvano.gameapp.platform.control;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torvano.gameapp.platform.R;

import java.util.ArrayList;

/**
 * <h>查看大图</h>
 */
public class WatchPhotoActivity extends MyBaseActivity {

    /**
     * The black area around the pages; its click listener closes the viewer.
     */
    private View layoutRoot;
    private ViewPager viewPager;
    private TextView tvIndex;

    private ArrayList<String> images;
    private int postion;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView so the status bar is hidden from the first frame.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_watch_photo);
        initUI();
        initData();
        setListener();
    }

    @Override
    public void initUI() {
        super.initUI();
        layoutRoot = findViewById(R.id.layout_root);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        tvIndex = (TextView) findViewById(R.id.tv_index);
    }

    @Override
    public void initData() {
        super.initData();
        images = getIntent().getStringArrayListExtra("images");
        // A missing list becomes empty, so the pager has no pages and showIndex leaves the counter
        // blank.
        if (images == null) {
            images = new ArrayList<>();
        }
        postion = getIntent().getIntExtra("postion", 0);
        // An index out of range falls back to the first image: postion 5 with 3 images becomes 0
        // and shows "1/3". With an empty list any index becomes 0.
        if (postion < 0 || postion >= images.size()) {
            postion = 0;
        }
        viewPager.setAdapter(new PhotoPagerAdapter());
        // false jumps to the page without the swipe animation.
        viewPager.setCurrentItem(postion, false);
        // Called directly because the page listener is only added later in setListener, so the
        // jump above does not update the counter.
        showIndex(postion);
    }

    @Override
    public void setListener() {
        super.setListener();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // position is 0-based; showIndex adds one for display.
                showIndex(position);
            }
        });
        layoutRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * "n/total" for the page at position; nothing when there are no images.
     */
    private void showIndex(int position) {
        if (images.isEmpty()) {
            tvIndex.setText("");
        } else {
            // For example, position 1 of 4 images shows "2/4".
            tvIndex.setText((position + 1) + "/" + images.size());
        }
    }

    /**
     * One ImageView a page, filled by Glide and fitted into the screen.
     */
    private class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the ImageView itself as the page key, so a view matches only
            // its own object.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each call builds a fresh ImageView; the pager keeps only the nearby pages and hands
            // the others to destroyItem.
            ImageView imageView = new ImageView(container.getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Glide ties the load to the activity's lifecycle; a failed load shows the
            // torvano_noshuju image instead.
            Glide.with(WatchPhotoActivity.this)
                    .load(images.get(position))
                    .fitCenter()
                    .error(R.mipmap.torvano_noshuju)
                    .into(imageView);
            // The image fills the whole page and takes the tap itself, so it needs its own
            // listener to close the viewer like the background does.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // object is the ImageView returned by instantiateItem, so it can be cast and removed
            // directly.
            container.removeView((View) object);
        }
    }
}
