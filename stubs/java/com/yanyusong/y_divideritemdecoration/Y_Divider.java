/*
 * Stand-in for Y_DividerItemDecoration's Y_Divider (not served by the registry here): the lines
 * one grid cell gets; the app only ever sets a bottom line.
 */
package com.yanyusong.y_divideritemdecoration;

public class Y_Divider {

    /** One side's line: whether it is drawn, its colour, width and start/end paddings (dp). */
    static class SideLine {
        final boolean isHave;
        final int color;
        final float widthDp;
        final float startPaddingDp;
        final float endPaddingDp;

        SideLine(boolean isHave, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
            this.isHave = isHave;
            this.color = color;
            this.widthDp = widthDp;
            this.startPaddingDp = startPaddingDp;
            this.endPaddingDp = endPaddingDp;
        }
    }

    final SideLine bottomSideLine;

    Y_Divider(SideLine bottomSideLine) {
        this.bottomSideLine = bottomSideLine;
    }
}
