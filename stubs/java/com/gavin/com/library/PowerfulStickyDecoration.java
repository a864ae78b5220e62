/*
 * Stand-in for stickyDecoration's PowerfulStickyDecoration (com.gavin.com.library, not served by
 * the registry here): a RecyclerView decoration that leaves room above the first item of each
 * group (a position whose group name differs from the previous one's) and draws that group's
 * header view there; the header of the group at the top stays pinned and is pushed up by the
 * next group's header. Header views are built once per group name and reused.
 */
package com.gavin.com.library;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gavin.com.library.listener.PowerGroupListener;

import java.util.HashMap;
import java.util.Map;

public class PowerfulStickyDecoration extends RecyclerView.ItemDecoration {

    private final PowerGroupListener listener;
    private final int groupHeight;
    private final Map<String, View> headers = new HashMap<>();

    private PowerfulStickyDecoration(PowerGroupListener listener, int groupHeight) {
        this.listener = listener;
        this.groupHeight = groupHeight;
    }

    private String groupName(int position) {
        return position < 0 ? null : listener.getGroupName(position);
    }

    private boolean isFirstInGroup(int position) {
        String name = groupName(position);
        if (name == null) {
            return false;
        }
        return position == 0 || !name.equals(groupName(position - 1));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && isFirstInGroup(position)) {
            outRect.top = groupHeight;
        } else {
            outRect.top = 0;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        String pinned = null;
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            String name = groupName(position);
            if (name == null) {
                continue;
            }
            if (pinned == null) {
                // The first visible item's group header stays at the top, pushed up when the
                // last item of its group scrolls above the header's bottom.
                pinned = name;
                int bottom = Math.max(groupHeight, child.getTop());
                int nextPosition = position + 1;
                String nextName = groupName(nextPosition);
                if (nextName != null && !nextName.equals(name) && child.getBottom() < bottom) {
                    bottom = child.getBottom();
                }
                drawHeader(c, parent, position, name, left, right, bottom);
            } else if (isFirstInGroup(position)) {
                drawHeader(c, parent, position, name, left, right, child.getTop());
            }
        }
    }

    private void drawHeader(Canvas c, RecyclerView parent, int position, String name, int left, int right, int bottom) {
        View header = headers.get(name);
        if (header == null) {
            header = listener.getGroupView(position);
            if (header == null) {
                return;
            }
            headers.put(name, header);
        }
        int width = right - left;
        if (header.getMeasuredWidth() != width || header.getMeasuredHeight() != groupHeight) {
            header.setLayoutParams(new RecyclerView.LayoutParams(width, groupHeight));
            header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(groupHeight, View.MeasureSpec.EXACTLY));
            header.layout(0, 0, width, groupHeight);
        }
        c.save();
        c.translate(left, bottom - groupHeight);
        header.draw(c);
        c.restore();
    }

    public static class Builder {

        private final PowerGroupListener listener;
        private int groupHeight = 120;

        private Builder(PowerGroupListener listener) {
            this.listener = listener;
        }

        public static Builder init(PowerGroupListener listener) {
            return new Builder(listener);
        }

        public Builder setGroupHeight(int groupHeight) {
            this.groupHeight = groupHeight;
            return this;
        }

        public PowerfulStickyDecoration build() {
            return new PowerfulStickyDecoration(listener, groupHeight);
        }
    }
}
