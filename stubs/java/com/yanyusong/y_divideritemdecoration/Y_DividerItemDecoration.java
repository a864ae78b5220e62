/*
 * Stand-in for Y_DividerItemDecoration's Y_DividerItemDecoration (not served by the registry
 * here): asks the subclass for each item's Y_Divider, leaves room for its bottom line and draws
 * it (from startPadding to endPadding across the item).
 */
package com.yanyusong.y_divideritemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class Y_DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Context context;
    private final Paint paint = new Paint();

    public Y_DividerItemDecoration(Context context) {
        this.context = context;
        paint.setStyle(Paint.Style.FILL);
    }

    public abstract Y_Divider getDivider(int itemPosition);

    private int dp2px(float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    private Y_Divider.SideLine bottomLine(View child, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(child);
        if (position == RecyclerView.NO_POSITION) {
            return null;
        }
        Y_Divider divider = getDivider(position);
        if (divider == null || divider.bottomSideLine == null || !divider.bottomSideLine.isHave) {
            return null;
        }
        return divider.bottomSideLine;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom line gets room and is drawn here; the library also offsets and draws
        // left, top and right side lines set on a Y_Divider.
        Y_Divider.SideLine line = bottomLine(view, parent);
        outRect.set(0, 0, 0, line == null ? 0 : dp2px(line.widthDp));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            Y_Divider.SideLine line = bottomLine(child, parent);
            if (line == null) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getLeft() - params.leftMargin + dp2px(line.startPaddingDp);
            int right = child.getRight() + params.rightMargin - dp2px(line.endPaddingDp);
            int top = child.getBottom() + params.bottomMargin;
            paint.setColor(line.color);
            c.drawRect(left, top, right, top + dp2px(line.widthDp), paint);
        }
    }
}
