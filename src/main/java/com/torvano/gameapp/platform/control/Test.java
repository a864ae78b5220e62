/*
 * Shows the item_red_paper layout as a full screen, with no data, requests or listeners.
 */
package com.torvano.gameapp.platform.control;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.torvano.gameapp.platform.R;

public class Test extends MyBaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_red_paper);
    }
}
