/*
 * Stand-in for XBanner's Transformer (com.stx.xhb.xbanner.transformers, not served by the registry
 * here): the page animation of a banner. Default is the plain slide of a ViewPager.
 */
package com.stx.xhb.xbanner.transformers;

public enum Transformer {
    Default
}
