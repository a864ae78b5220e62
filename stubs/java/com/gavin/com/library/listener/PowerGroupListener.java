/*
 * Stand-in for stickyDecoration's PowerGroupListener (com.gavin.com.library.listener, not served
 * by the registry here): names the group of an adapter position and builds its header view.
 */
package com.gavin.com.library.listener;

import android.view.View;

public interface PowerGroupListener {

    String getGroupName(int position);

    View getGroupView(int position);
}
