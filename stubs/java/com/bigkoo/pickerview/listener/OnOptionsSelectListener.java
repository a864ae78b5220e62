/*
 * Stand-in for Android-PickerView 4.x's OnOptionsSelectListener (com.bigkoo.pickerview, not served
 * by the registry here): told the chosen positions when the picker is confirmed.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
