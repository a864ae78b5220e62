/*
 * Stand-in for the slide-list library's OnClickSlideItemListener (com.solo.library, not served by
 * the registry here): onItemClick for a tap on a row's content, onClick for a tap on one of the
 * views named by SlideBaseAdapter.getBindOnClickViewsIds.
 */
package com.solo.library;

import android.view.View;

public interface OnClickSlideItemListener {

    void onItemClick(ISlide iSlide, View v, int position);

    void onClick(ISlide iSlide, View v, int position);
}
