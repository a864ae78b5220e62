/*
 * Stand-in for Y_DividerItemDecoration's Y_DividerBuilder (not served by the registry here):
 * builds a Y_Divider from the side lines set on it.
 */
package com.yanyusong.y_divideritemdecoration;

public class Y_DividerBuilder {

    private Y_Divider.SideLine bottomSideLine;

    public Y_DividerBuilder setBottomSideLine(boolean isHave, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        bottomSideLine = new Y_Divider.SideLine(isHave, color, widthDp, startPaddingDp, endPaddingDp);
        return this;
    }

    public Y_Divider create() {
        return new Y_Divider(bottomSideLine);
    }
}
