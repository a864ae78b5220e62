/*
 * Collects a six-digit payment password through an on-screen digit keypad and hands it back to the
 * launching activity. onCreate reads the payment extras from the Intent, binds the views, fills
 * the six-slot display array in order from text1 to text6, and then attaches the key listeners.
 * Every digit key appends to the shared pwd buffer and shows the digit in the slot at the new
 * length minus one. The back key clears the last slot. When the sixth digit arrives, rechange
 * returns the buffer as the result. The close area finishes without setting a result, so the
 * caller receives the default RESULT_CANCELED.
 */
package com.torvano.gameapp.platform.control;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.utils.ToastUtil;

/**
 * 充值界面输入支付密码
 */

public class InputGameRechargePWDActivity extends Activity{
    MyAPPlication myapplication ;
    String payusername;
    String appid;
    String money;
    String moneypai;
    private TextView torvano_aipp_text6;
    private RelativeLayout torvano_inputpaypwd_close;
    private TextView torvano_aipp_text5;
    private TextView torvano_aipp_text4;
    private TextView torvano_aipp_text3;
    private TextView torvano_aipp_text2;
    private TextView torvano_aipp_text1;
    private TextView torvano_aipp_keybord_1;
    private TextView torvano_aipp_keybord_2;
    private TextView torvano_aipp_keybord_3;
    private TextView torvano_aipp_keybord_4;
    private TextView torvano_aipp_keybord_5;
    private TextView torvano_aipp_keybord_6;
    private TextView torvano_aipp_keybord_7;
    private TextView torvano_aipp_keybord_8;
    private TextView torvano_aipp_keybord_9;
    private TextView torvano_aipp_keybord_0;
    private RelativeLayout torvano_aipp_keybord_back;
    /**
     * Display slots indexed by password position: text[i] shows the character at pwd index i, so
     * the array order must match the on-screen order of the six boxes.
     */
    TextView[] text;
    /**
     * Stays null until initData runs. Its length is always between 0 and 6, because the digit
     * listeners only append below 6 and the back listener only deletes above 0. That length equals
     * the number of filled slots.
     */
    StringBuffer pwd = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        //去除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //去除状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Window features are requested before setContentView, which Android requires; requesting
        // them after the content is set throws an exception.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_pay_pwd);


        // The application context is cast directly, so this only works when the manifest's
        // application class is MyAPPlication.
        myapplication = (MyAPPlication) this.getApplicationContext();
        payusername=getIntent().getStringExtra("payusername");
        appid=getIntent().getStringExtra("appid");
        money=getIntent().getStringExtra("money");
        moneypai=getIntent().getStringExtra("moneypai");
        // The order matters: initData copies the view references that initUI finds, and
        // setListener uses both text and pwd, which are still null before initData.
        initUI();
        initData();
        setListener();
    }

    public void initUI() {
        torvano_aipp_text6 = (TextView) findViewById(R.id.torvano_aipp_text6);
        torvano_inputpaypwd_close = (RelativeLayout) findViewById(R.id.torvano_inputpaypwd_close);
        torvano_aipp_text5 = (TextView) findViewById(R.id.torvano_aipp_text5);
        torvano_aipp_text4 = (TextView) findViewById(R.id.torvano_aipp_text4);
        torvano_aipp_text3 = (TextView) findViewById(R.id.torvano_aipp_text3);
        torvano_aipp_text2 = (TextView) findViewById(R.id.torvano_aipp_text2);
        torvano_aipp_text1 = (TextView) findViewById(R.id.torvano_aipp_text1);
        torvano_aipp_keybord_1 = (TextView) findViewById(R.id.torvano_aipp_keybord_1);
        torvano_aipp_keybord_2 = (TextView) findViewById(R.id.torvano_aipp_keybord_2);
        torvano_aipp_keybord_3 = (TextView) findViewById(R.id.torvano_aipp_keybord_3);
        torvano_aipp_keybord_4 = (TextView) findViewById(R.id.torvano_aipp_keybord_4);
        torvano_aipp_keybord_5 = (TextView) findViewById(R.id.torvano_aipp_keybord_5);
        torvano_aipp_keybord_6 = (TextView) findViewById(R.id.torvano_aipp_keybord_6);
        torvano_aipp_keybord_7 = (TextView) findViewById(R.id.torvano_aipp_keybord_7);
        torvano_aipp_keybord_8 = (TextView) findViewById(R.id.torvano_aipp_keybord_8);
        torvano_aipp_keybord_9 = (TextView) findViewById(R.id.torvano_aipp_keybord_9);
        torvano_aipp_keybord_0 = (TextView) findViewById(R.id.torvano_aipp_keybord_0);
        torvano_aipp_keybord_back = (RelativeLayout) findViewById(R.id.torvano_aipp_keybord_back);
    }

    public void initData() {
        pwd = new StringBuffer();
        // Fixed at six entries, which matches the length limit of 6 checked in every digit
        // listener.
        text = new TextView[6];
        text[0] = torvano_aipp_text1;
        text[1] = torvano_aipp_text2;
        text[2] = torvano_aipp_text3;
        text[3] = torvano_aipp_text4;
        text[4] = torvano_aipp_text5;
        text[5] = torvano_aipp_text6;
    }





    /**
     * Called only from a digit listener at the moment pwd reaches exactly six characters. It
     * returns the digits as a plain string, for example "123456", under the "password" extra with
     * RESULT_OK, then closes the screen.
     */
    public void rechange(){


             Intent intent=new Intent();
             intent.putExtra("password",pwd.toString());
            setResult(RESULT_OK, intent);
           finish();
    }

    /**
     * Created on the UI thread during field initialisation, so the no-argument Handler binds to
     * the main looper and handleMessage may touch views and finish the activity.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    // Putting the constant first keeps a null msg.obj from throwing here. A null
                    // value falls to the else branch, where the cast passes null to ToastUtil.
                    if("paypasswderror".equals(msg.obj)){
                        ToastUtil.showText(InputGameRechargePWDActivity.this, "密码错误");
                    }else {
                        ToastUtil.showText(InputGameRechargePWDActivity.this, (String) msg.obj);
                    }

                    break;
                case 4:
                    // Result code 1 is the same value as RESULT_FIRST_USER, so the caller can tell
                    // it apart from RESULT_OK (-1) and RESULT_CANCELED (0). Cases 4 and 8 end the
                    // screen the same way.
                    setResult(1);
                    finish();
                    break;
                case 8:
                    setResult(1);
                    finish();
                    break;
                case 10:
                    ToastUtil.showText(InputGameRechargePWDActivity.this, "网络连接失败");
                    break;
            }
        }
    };

    public void setListener() {
        torvano_inputpaypwd_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No setResult call here, so onActivityResult in the caller sees RESULT_CANCELED
                // and a null data Intent.
                finish();
            }
        });
        //键盘回删
        torvano_aipp_keybord_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty buffer there is nothing to clear. Without this guard, text[-1]
                // would throw ArrayIndexOutOfBoundsException.
                if (pwd.length() > 0) {
                    // The slot is cleared before the character is removed because both use the
                    // current length. For example, with "123" this clears text[2] and then deletes
                    // index 2, leaving "12".
                    text[pwd.length() - 1].setText("");
                    pwd.deleteCharAt(pwd.length() - 1);
                }
            }
        });
        //键盘数字1
        torvano_aipp_keybord_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This guard drops presses after six digits, such as a second tap that lands
                // before finish() takes effect, so text is never indexed at 6.
                if (pwd.length() < 6) {
                    // StringBuffer.append(int) appends the decimal form, here the single character
                    // '1'.
                    pwd.append(1);
                    // The length has just grown, so length minus one is the slot of the new digit.
                    // For example, going from "12" to "121" writes "1" into text[2], the third
                    // box.
                    text[pwd.length() - 1].setText("1");
                    // Only the digit that completes the sixth position submits. For example,
                    // "12345" plus this key becomes "123451", which fills text[5] and calls
                    // rechange.
                    if (pwd.length() == 6) {
                        rechange();
                    }
                }

            }
        });

        //键盘数字2
        torvano_aipp_keybord_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pwd.length() < 6) {
                    pwd.append(2);
                    text[pwd.length() - 1].setText("2");
                    if (pwd.length() == 6) {
                        rechange();
                    }
                }

            }
        });

        //键盘数字3
        torvano_aipp_keybord_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pwd.length() < 6) {
                    pwd.append(3);
                    text[pwd.length() - 1].setText("3");
                    if (pwd.length() == 6) {
                        rechange();
                    }
                }

            }
        });

        //键盘数字4
        torvano_aipp_keybord_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pwd.length() < 6) {
                    pwd.append(4);
                    text[pwd.length() - 1].setText("4");
                    if (pwd.length() == 6) {
                        rechange();
                    }
                }

            }
        });

        //键盘数字5
        torvano_aipp_keybord_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pwd.length() < 6) {
                    pwd.append(5);
                    text[pwd.length() - 1].setText("5");
                    if (pwd.length() == 6) {
                        rechange();
                    }
                }

            }
        });

        //键盘数字6
        torvano_aipp_keybord_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pwd.length() < 6) {
                    pwd.append(6);
                    text[pwd.length() - 1].setText("6");
                    if (pwd.length() == 6) {
                        rechange();
                    }
                }
            }
        });

        //键盘数字7
        torvano_aipp_keybord_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pwd.length() < 6) {
                    pwd.append(7);
                    text[pwd.length() - 1].setText("7");
                    if (pwd.length() == 6) {
                        rechange();
                    }
                }
            }
        });
        //键盘数字8
        torvano_aipp_keybord_8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pwd.length() < 6) {
                    pwd.append(8);
                    text[pwd.length() - 1].setText("8");
                    if (pwd.length() == 6) {
                        rechange();
                    }
                }
            }
        });

        //键盘数字9
        torvano_aipp_keybord_9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pwd.length() < 6) {
                    pwd.append(9);
                    text[pwd.length() - 1].setText("9");
                    if (pwd.length() == 6) {
                        rechange();
                    }
                }

            }
        });

        //键盘数字0
        torvano_aipp_keybord_0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pwd.length() < 6) {
                    // append(0) adds the character '0', so a password such as "000000" keeps all
                    // six positions and is returned as a six-character string.
                    pwd.append(0);
                    text[pwd.length() - 1].setText("0");
                    if (pwd.length() == 6) {
                        rechange();
                    }
                }

            }
        });

    }
}
