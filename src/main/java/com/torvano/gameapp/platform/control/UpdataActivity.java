/*
 * Shows an available app update, taken from the VersionModel in the launching intent, and drives
 * its download. onCreate binds the views, fills in version, size and notes, then wires the
 * buttons. Tapping the update button hides the details, shows the progress row and starts
 * UpdataService with the APK URL. Progress comes back as local "com.example.updatepro" broadcasts,
 * which the inner receiver turns into progress bar and percentage updates. The receiver is
 * registered in onResume and released in onDestroy. Back needs two presses within a second, and
 * then also closes MainActivity.instance.
 */
package com.torvano.gameapp.platform.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.torvano.gameapp.platform.MainActivity;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.VersionModel;

import java.io.File;

public class UpdataActivity extends MyBaseActivity {

    private TextView torvano_version_updata;

    private TextView torvano_version_code;
    private TextView torvano_version_size;
    private TextView torvano_ver_pro_text;
    private TextView torvano_updata_msg;

    private ImageView torvano_version_close;

    private ProgressBar torvano_updata_progress;

    private LinearLayout torvano_updata_verandsize;

    private LinearLayout torvano_progress_lin;

    private VersionModel versionModel;

    /**
     * Timestamps in milliseconds for the double-press-to-exit check in onKeyDown;
     * lastBackPressTime holds the press that armed the exit.
     */
    long backPressTime;
    long lastBackPressTime;
    /**
     * 0 until the first back press, then 1 from then on, so the exit window is measured from
     * lastBackPressTime.
     */
    int backPressCount = 0;
    int isdowning = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version_update);
        // The "version" extra must be present, because initData dereferences versionModel right
        // away.
        versionModel = (VersionModel) getIntent().getSerializableExtra("version");
        // initUI must run before initData and setListener, since both use the views it finds.
        initUI();
        initData();
        setListener();


    }

    @Override
    public void initUI() {
        super.initUI();
        torvano_version_updata = (TextView) findViewById(R.id.torvano_version_updata);
        torvano_version_code = (TextView) findViewById(R.id.torvano_version_code);
        torvano_version_size = (TextView) findViewById(R.id.torvano_version_size);
        torvano_ver_pro_text = (TextView) findViewById(R.id.torvano_ver_pro_text);
        torvano_updata_msg = (TextView) findViewById(R.id.torvano_updata_msg);
        torvano_version_close = (ImageView) findViewById(R.id.torvano_version_close);

        torvano_updata_verandsize = (LinearLayout) findViewById(R.id.torvano_updata_verandsize);
        torvano_progress_lin = (LinearLayout) findViewById(R.id.torvano_progress_lin);

        torvano_updata_progress = (ProgressBar) findViewById(R.id.torvano_updata_progress);

    }

    @Override
    public void initData() {
        super.initData();

        torvano_version_code.setText("版本号：" + versionModel.getVersion());

        // Any getMastdown() value other than "1" keeps the close button visible; the value must be
        // non-null for the equals call below.
        torvano_version_size.setText("大小：" + versionModel.getAppsize());

        // 1 强制更新
        if (versionModel.getMastdown().equals("1")) {
            torvano_version_close.setVisibility(View.GONE);
        } else {
            torvano_version_close.setVisibility(View.VISIBLE);

        }

        torvano_updata_msg.setText(versionModel.getContent());
    }

    @Override
    public void setListener() {
        super.setListener();

        torvano_version_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An optional update closed: the saved session is restored as at any other start.
                MainActivity.instance.login();
                finish();
            }
        });

        torvano_version_updata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The receiver also runs this through performClick, so the same path starts a
                // fresh download after an already downloaded file is removed.
                torvano_version_updata.setVisibility(View.GONE);
                torvano_updata_verandsize.setVisibility(View.GONE);
                torvano_progress_lin.setVisibility(View.VISIBLE);

                Intent intent = new Intent();
                intent.setClass(UpdataActivity.this, UpdataService.class);
                intent.putExtra("appdown", versionModel.getApkurl());
                startService(intent);
                isdowning = 1;
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backPressTime = System.currentTimeMillis();
            // Example: presses at t=5000 and t=5600 give 600 < 1000, so both this screen and
            // MainActivity.instance finish; a second press at t=6500 instead re-arms the timer and
            // toasts again.
            if (backPressCount > 0 && backPressTime - lastBackPressTime < 1000) {
                this.finish();
                MainActivity.instance.finish();
            }
            // A gap of exactly 1000 ms matches neither branch, so that press neither exits nor
            // moves lastBackPressTime.
            if (backPressCount > 0 && backPressTime - lastBackPressTime > 1000) {
                Toast.makeText(UpdataActivity.this, "再次点击退出", Toast.LENGTH_SHORT).show();
                backPressCount = 1;
                lastBackPressTime = System.currentTimeMillis();
            }
            if (backPressCount == 0) {
                Toast.makeText(UpdataActivity.this, "再次点击退出", Toast.LENGTH_SHORT).show();
                backPressCount = 1;
                lastBackPressTime = System.currentTimeMillis();
            }
            // Back is always consumed here, so the default back handling never closes the screen.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The null check keeps repeated onResume calls from registering a second receiver.
        if (myupdataBroadCaseReceiver == null) {
            IntentFilter filter = new IntentFilter("com.example.updatepro");
            myupdataBroadCaseReceiver = new MyupdataBroadCaseReceiver();
            // Local to the app, so only UpdataService's progress reaches it.
            LocalBroadcastManager.getInstance(this).registerReceiver(myupdataBroadCaseReceiver, filter);
        }


    }

    private MyupdataBroadCaseReceiver myupdataBroadCaseReceiver;

    @Override
    protected void onDestroy() {
        // Only a receiver created in onResume is unregistered.
        if (myupdataBroadCaseReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(myupdataBroadCaseReceiver);
        }
        super.onDestroy();
    }

    class MyupdataBroadCaseReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Every broadcast must carry "data", since it is compared without a null check.
            String data = intent.getStringExtra("data");
            // This is the marker the service sends with a file path when its handler gets code 6.
            // The old file is deleted, and the update button is clicked again so the download
            // restarts.
            if (data.equals("已下载")) {
                String url = intent.getStringExtra("url");
                try {
                    File file = new File(url);
                    if (file.exists()) {
                        file.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                torvano_version_updata.performClick();

            } else if (data.equals("100")) {
                // "100" is matched as an exact string, so only this form sets the bar to full and
                // marks the state as 3.
                isdowning = 3;
                torvano_ver_pro_text.setText(data + "%");
                torvano_updata_progress.setProgress(100);
            } else {
                isdowning = 1;
                // Other values are parsed as decimals and truncated, e.g. "42.7" becomes progress
                // 42, while the text still shows "42.7%".
                torvano_updata_progress.setProgress(((int) Double.parseDouble(data)));
                torvano_ver_pro_text.setText(data + "%");
            }

        }

    }


}
