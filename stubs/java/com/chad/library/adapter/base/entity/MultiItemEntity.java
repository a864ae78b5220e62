/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x's MultiItemEntity (not served by the registry here):
 * an item that tells a multi-type adapter which layout it takes.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
