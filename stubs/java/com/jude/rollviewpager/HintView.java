/*
 * Stand-in for rollviewpager's HintView (com.jude.rollviewpager, not served by the registry here):
 * the page indicator a RollPagerView shows over its pages.
 */
package com.jude.rollviewpager;

public interface HintView {

    /** Builds the indicator for length pages. */
    void initView(int length);

    /** Marks page current as the one shown. */
    void setCurrent(int current);
}
