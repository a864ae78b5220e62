/*
 * Stand-in for the slide-list library's SlideBaseAdapter (com.solo.library, not served by the
 * registry here): a BaseAdapter for rows holding a SlideTouchView. bindSlideState wires a row once
 * (tap on the content, taps on the getBindOnClickViewsIds views, only one row open at a time),
 * bindSlidePosition tells the row its current position. setupListView shuts the open row when
 * the list scrolls.
 */
package com.solo.library;

import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

public abstract class SlideBaseAdapter extends BaseAdapter {

    private OnClickSlideItemListener onClickSlideItemListener;
    private SlideTouchView openedView;

    /**
     * Ids of the views inside a row (usually the buttons behind the content) whose taps go to
     * OnClickSlideItemListener.onClick.
     */
    public abstract int[] getBindOnClickViewsIds();

    public void setOnClickSlideItemListener(OnClickSlideItemListener listener) {
        this.onClickSlideItemListener = listener;
    }

    public void setupListView(ListView listView) {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState != SCROLL_STATE_IDLE) {
                    closeOpened();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    private void closeOpened() {
        if (openedView != null) {
            openedView.close();
            openedView = null;
        }
    }

    public void bindSlideState(View slideView) {
        if (!(slideView instanceof SlideTouchView)) {
            return;
        }
        final SlideTouchView slide = (SlideTouchView) slideView;
        slide.setOnSlideListener(new SlideTouchView.OnSlideListener() {
            @Override
            public void onOpened(SlideTouchView view) {
                if (openedView != null && openedView != view) {
                    openedView.close();
                }
                openedView = view;
            }
        });
        View content = slide.getContentView();
        if (content != null) {
            content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (slide.isOpened()) {
                        slide.close();
                        return;
                    }
                    if (openedView != null && openedView != slide) {
                        closeOpened();
                        return;
                    }
                    if (onClickSlideItemListener != null) {
                        onClickSlideItemListener.onItemClick(slide, v, positionOf(slide));
                    }
                }
            });
        }
        int[] ids = getBindOnClickViewsIds();
        if (ids == null) {
            return;
        }
        for (int id : ids) {
            View button = slide.findViewById(id);
            if (button == null) {
                continue;
            }
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickSlideItemListener != null) {
                        onClickSlideItemListener.onClick(slide, v, positionOf(slide));
                    }
                }
            });
        }
    }

    public void bindSlidePosition(View slideView, int position) {
        if (!(slideView instanceof SlideTouchView)) {
            return;
        }
        SlideTouchView slide = (SlideTouchView) slideView;
        if (slide.position != position) {
            slide.position = position;
            View content = slide.getContentView();
            if (content != null) {
                content.setTranslationX(0);
            }
            if (openedView == slide) {
                openedView = null;
            }
        }
    }

    private static int positionOf(SlideTouchView slideView) {
        return slideView.position;
    }
}
