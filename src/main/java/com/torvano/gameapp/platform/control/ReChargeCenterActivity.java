/*
 * Stand-alone recharge centre: the 充值 tab's RechargeCenterFragment under a title bar with a back
 * button. PopCoupon opens it ("use the coupon") with no extras, so the user can pick a game to top
 * up with the month-card voucher just received.
 */
package com.torvano.gameapp.platform.control;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.fragment.RechargeCenterFragment;

/**
 * 充值中心
 */
public class ReChargeCenterActivity extends MyBaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_center);
        initUI();
        initData();
        setListener();
    }

    @Override
    public void initUI() {
        super.initUI();
        initActionBar(true, getString(R.string.recharge_center), null);
    }

    @Override
    public void initData() {
        super.initData();
        fromTitle = getString(R.string.recharge_center);
        // After a restore the fragment manager has already put the fragment back.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.am_frame);
        if (fragment == null) {
            // The no-argument form keeps the fragment's own layout margins (the game-name form
            // needs a FrameLayout parent around its root), and it can be recreated after a restore.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.am_frame, new RechargeCenterFragment(), RechargeCenterFragment.class.getName())
                    .commit();
        }
    }
}
