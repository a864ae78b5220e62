/*
 * Changes the six-digit payment password with an on-screen keypad, in two stages. In the first
 * stage (isnew 0) the typed digits are sent to wallet/validatepaypasswd. When the handler receives
 * the verification success text, it keeps those digits as oldpwd, clears the entry, retitles the
 * screen and sets isnew to 1. In the second stage the next six digits are sent with oldpwd to
 * wallet/updatepaypasswd, and the handler then reports success and closes the screen. pwd, text
 * and isnew are shared by the keypad listeners, the two request methods and the handler, and
 * initData must run before any key press because it creates pwd and text.
 */
package com.torvano.gameapp.platform.control;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.PayString;
import com.torvano.gameapp.platform.utils.Encrypt;
import com.torvano.gameapp.platform.utils.OkHttpUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePayPwdActivity extends MyBaseActivity {
    /**
     * Digits typed so far in the current stage; its length, 0 to 6, is also the index of the next
     * cell in text to fill.
     */
    StringBuffer pwd;
    MyAPPlication myapplication;
    TextView miudo_keybody_1;
    TextView miudo_keybody_2;
    TextView miudo_keybody_3;
    TextView miudo_keybody_4;
    TextView miudo_keybody_5;
    TextView miudo_keybody_6;
    TextView miudo_keybody_7;
    TextView miudo_keybody_8;
    TextView miudo_keybody_9;
    TextView miudo_keybody_0;
    RelativeLayout miudo_keybody_back;
    TextView torvano_asrp_text1;
    TextView torvano_asrp_text2;
    TextView torvano_asrp_text3;
    TextView torvano_asrp_text4;
    private TextView torvano_setrechange_pwd_title;
    TextView torvano_asrp_text5;
    TextView torvano_asrp_text6;
    /**
     * The six entry cells in display order, filled by initData; cell i shows a mark while pwd
     * holds more than i digits.
     */
    TextView[] text;
    /**
     * Original payment password, set only after the server reply matched the verification text;
     * changepwd sends it as oldpaypasswd.
     */
    String oldpwd = "";
    /**
     * Runs on the UI thread. A what of 1 shows a String as a toast, 8 drives the stage change, and
     * 10 shows a timeout notice; other values are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    String str = (String) msg.obj;
                    Toast.makeText(ChangePayPwdActivity.this, str, Toast.LENGTH_SHORT).show();
                    break;
                case 8://8 修改支付密码
                    // Only this exact reply text counts as a passed verification. Any other object
                    // under code 8 is taken as a finished change, so the screen shows the success
                    // toast and closes.
                    if ("验证成功".equals(msg.obj)) {
                        // pwd is copied to oldpwd before it is replaced, because changepwd needs
                        // the verified value after the entry is cleared for the new password.
                        oldpwd = pwd.toString();
                        pwd = new StringBuffer();
                        for (int i = 0; i < text.length; i++) {
                            text[i].setText("");
                        }
                        torvano_setrechange_pwd_title.setText("请输入新的支付密码");
                        // From here on, every sixth digit calls changepwd instead of
                        // verificationpwd.
                        isnew = 1;
                    } else {
                        ToastUtil.showText(ChangePayPwdActivity.this, "修改成功");
                        ChangePayPwdActivity.this.finish();
                    }
                    break;
                case 10:
                    Toast.makeText(ChangePayPwdActivity.this, "网络不稳定请求超时!", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_rechange_pwd);
        myapplication = (MyAPPlication) getApplicationContext();
        initUI();
        initData();
        setListener();
    }

    @Override
    public void initUI() {
        super.initUI();
        torvano_setrechange_pwd_title = (TextView) findViewById(R.id.torvano_setrechange_pwd_title);
        miudo_keybody_1 = (TextView) findViewById(R.id.miudo_keybody_1);
        miudo_keybody_2 = (TextView) findViewById(R.id.miudo_keybody_2);
        miudo_keybody_3 = (TextView) findViewById(R.id.miudo_keybody_3);
        miudo_keybody_4 = (TextView) findViewById(R.id.miudo_keybody_4);
        miudo_keybody_5 = (TextView) findViewById(R.id.miudo_keybody_5);
        miudo_keybody_6 = (TextView) findViewById(R.id.miudo_keybody_6);
        miudo_keybody_7 = (TextView) findViewById(R.id.miudo_keybody_7);
        miudo_keybody_8 = (TextView) findViewById(R.id.miudo_keybody_8);
        miudo_keybody_9 = (TextView) findViewById(R.id.miudo_keybody_9);
        miudo_keybody_0 = (TextView) findViewById(R.id.miudo_keybody_0);
        torvano_asrp_text1 = (TextView) findViewById(R.id.torvano_asrp_text1);
        torvano_asrp_text2 = (TextView) findViewById(R.id.torvano_asrp_text2);
        torvano_asrp_text3 = (TextView) findViewById(R.id.torvano_asrp_text3);
        torvano_asrp_text4 = (TextView) findViewById(R.id.torvano_asrp_text4);
        torvano_asrp_text5 = (TextView) findViewById(R.id.torvano_asrp_text5);
        torvano_asrp_text6 = (TextView) findViewById(R.id.torvano_asrp_text6);
        miudo_keybody_back = (RelativeLayout) findViewById(R.id.miudo_keybody_back);
    }

    @Override
    public void initData() {
        super.initData();
        pwd = new StringBuffer();
        initActionBar(true, "修改支付密码", null);
        // isnew starts at 0, so on first creation the title asks for the original password; the
        // handler sets the second-stage title.
        if (isnew == 0) {
            torvano_setrechange_pwd_title.setText("请输入原支付密码");
        }

        // Gathers the cells in display order, so the listeners can reach the cell for position
        // pwd.length() - 1 by index.
        text = new TextView[6];
        text[0] = torvano_asrp_text1;
        text[1] = torvano_asrp_text2;
        text[2] = torvano_asrp_text3;
        text[3] = torvano_asrp_text4;
        text[4] = torvano_asrp_text5;
        text[5] = torvano_asrp_text6;

    }

    /**
     * Sends the application's username and key, plus the six digits in pwd as oldpaypasswd,
     * encoded by Encrypt.encode, to the validation endpoint. It is called only when the sixth
     * digit is entered while isnew is 0. A JSONException is only logged, and no request goes out.
     */
    public void verificationpwd() {
        try {
            JSONObject requestJson = new JSONObject();
            requestJson.put("username", myapplication.getUsername());
            requestJson.put("memkey", myapplication.getKey());
            requestJson.put("oldpaypasswd", pwd.toString());

            String encodedData = Encrypt.encode(requestJson.toString());
            OkHttpUtils.Post(this, encodedData, PayString.class, "wallet/validatepaypasswd", handler, 5);
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Sends the verified oldpwd and the new six digits in pwd as paypasswd to the update endpoint.
     * It is called on the sixth digit once isnew is 1, and pwd is not cleared here.
     */
    public void changepwd() {
        try {
            JSONObject requestJson = new JSONObject();
            requestJson.put("username", myapplication.getUsername());
            requestJson.put("memkey", myapplication.getKey());
            requestJson.put("oldpaypasswd", oldpwd);
            requestJson.put("paypasswd", pwd.toString());

            String encodedData = Encrypt.encode(requestJson.toString());
            OkHttpUtils.Post(this, encodedData, PayString.class, "wallet/updatepaypasswd", handler, 5);
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Stage flag: 0 while the original password is entered and checked, 1 after the handler
     * accepts it. It is declared after the methods, but as an instance field it is set at
     * construction, before onCreate runs.
     */
    int isnew = 0;

    @Override
    public void setListener() {
        super.setListener();
        // Backspace clears the last filled cell and drops the last digit. With nothing entered it
        // does nothing, which keeps the index from reaching -1.
        miudo_keybody_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pwd.length() > 0) {
                    text[pwd.length() - 1].setText("");
                    pwd.deleteCharAt(pwd.length() - 1);
                }
            }
        });

        // Every digit key follows the same pattern with its own digit. While fewer than six digits
        // are held, it appends the digit and marks the matching cell with "1" rather than the
        // digit. On the sixth digit it calls verificationpwd or changepwd, depending on isnew. For
        // example, keys 1,3,5,7,9,0 in stage 0 give pwd "135790" and one validation request;
        // further presses are ignored until the handler resets pwd or backspace shortens it.
        miudo_keybody_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pwd.length() < 6) {
                    pwd.append(2);
                    text[pwd.length() - 1].setText("1");
                    if (pwd.length() == 6) {
                        if (isnew == 0) {
                            verificationpwd();
                        } else {
                            changepwd();
                        }

                    }
                }
            }
        });
        miudo_keybody_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pwd.length() < 6) {
                    pwd.append(3);
                    text[pwd.length() - 1].setText("1");
                    if (pwd.length() == 6) {
                        if (isnew == 0) {
                            verificationpwd();
                        } else {
                            changepwd();
                        }
                    }
                }
            }
        });
        miudo_keybody_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pwd.length() < 6) {
                    pwd.append(4);
                    text[pwd.length() - 1].setText("1");
                    if (pwd.length() == 6) {
                        if (isnew == 0) {
                            verificationpwd();
                        } else {
                            changepwd();
                        }
                    }
                }
            }
        });
        miudo_keybody_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pwd.length() < 6) {
                    pwd.append(5);
                    text[pwd.length() - 1].setText("1");
                    if (pwd.length() == 6) {
                        if (isnew == 0) {
                            verificationpwd();
                        } else {
                            changepwd();
                        }
                    }
                }
            }
        });
        miudo_keybody_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pwd.length() < 6) {
                    pwd.append(6);
                    text[pwd.length() - 1].setText("1");
                    if (pwd.length() == 6) {
                        if (isnew == 0) {
                            verificationpwd();
                        } else {
                            changepwd();
                        }
                    }
                }
            }
        });
        miudo_keybody_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pwd.length() < 6) {
                    pwd.append(1);
                    text[pwd.length() - 1].setText("1");
                    if (pwd.length() == 6) {
                        if (isnew == 0) {
                            verificationpwd();
                        } else {
                            changepwd();
                        }
                    }
                }
            }
        });
        miudo_keybody_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pwd.length() < 6) {
                    pwd.append(7);
                    text[pwd.length() - 1].setText("1");
                    if (pwd.length() == 6) {
                        if (isnew == 0) {
                            verificationpwd();
                        } else {
                            changepwd();
                        }
                    }
                }
            }
        });
        miudo_keybody_8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pwd.length() < 6) {
                    pwd.append(8);
                    text[pwd.length() - 1].setText("1");
                    if (pwd.length() == 6) {
                        if (isnew == 0) {
                            verificationpwd();
                        } else {
                            changepwd();
                        }
                    }
                }
            }
        });
        miudo_keybody_9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pwd.length() < 6) {
                    pwd.append(9);
                    text[pwd.length() - 1].setText("1");
                    if (pwd.length() == 6) {
                        if (isnew == 0) {
                            verificationpwd();
                        } else {
                            changepwd();
                        }
                    }
                }
            }
        });
        // Key 0 appends the digit 0, so a password may start with 0 and still count as six digits,
        // because pwd is kept as text.
        miudo_keybody_0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pwd.length() < 6) {
                    pwd.append(0);
                    text[pwd.length() - 1].setText("1");
                    if (pwd.length() == 6) {
                        if (isnew == 0) {
                            verificationpwd();
                        } else {
                            changepwd();
                        }
                    }
                }
            }
        });

    }
}
