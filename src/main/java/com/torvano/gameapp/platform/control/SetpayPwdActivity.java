/*
 * Implements a two-round, six-digit payment-password entry screen driven by an on-screen digit
 * keypad. Each key press appends to the current buffer and fills the next of six display slots.
 * When the first round reaches six digits it is saved and the slots are cleared for a second
 * round. A matching second round is JSON-encoded, passed through Encrypt.encode and posted. A
 * mismatch discards both rounds. The Handler receives the reply, and on the success code it marks
 * the password as set on the application object and closes the screen.
 */
package com.torvano.gameapp.platform.control;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.PayString;
import com.torvano.gameapp.platform.utils.Encrypt;
import com.torvano.gameapp.platform.utils.OkHttpUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SetpayPwdActivity extends MyBaseActivity {

    /**
     * The keybody views are the ten digit keys. The asrp_text views are the six display slots. The
     * title view's text changes when the second round starts.
     */
    TextView torvano_setrechange_pwd_title,miudo_keybody_1,miudo_keybody_2,miudo_keybody_3,miudo_keybody_4,miudo_keybody_5,miudo_keybody_6,
            miudo_keybody_7,miudo_keybody_8,miudo_keybody_9,miudo_keybody_0,torvano_asrp_text1,torvano_asrp_text2,
            torvano_asrp_text3,torvano_asrp_text4,torvano_asrp_text5,torvano_asrp_text6;
    /**
     * The shared application object. It supplies the username and key for the request and records
     * that a payment password now exists.
     */
    MyAPPlication myapplication;
    RelativeLayout miudo_keybody_back;
    /**
     * The digits typed in the current round, at most six. Its length is also the index of the next
     * empty display slot.
     */
    StringBuffer pwd;
    /**
     * The finished first-round entry. While it is null or empty the keypad is in the first round;
     * otherwise a full buffer is compared against it.
     */
    String firstPwd=null;
    /**
     * The title text shown for the first round, kept so a mismatch can restore it.
     */
    CharSequence pwdTitle;
    /**
     * The six display slots in left-to-right order, so slotViews[i] shows pwd.charAt(i).
     */
    TextView[] slotViews;
  /**
   * The views must be found before initData copies them into the slot array. Listeners are
   * attached last because they read both pwd and slotViews.
   */
  @Override
   protected void onCreate(@Nullable Bundle savedInstanceState) {
     super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_set_rechange_pwd);
      myapplication=(MyAPPlication)getApplicationContext();
       initUI();
       initData();
       setListener();
  }

    /**
     * Binds every key and slot view by id. A missing id would leave a null that fails only when a
     * listener or initData touches it.
     */
    @Override
    public void initUI() {
        super.initUI();
        torvano_setrechange_pwd_title=(TextView)findViewById(R.id.torvano_setrechange_pwd_title);
        pwdTitle=torvano_setrechange_pwd_title.getText();
        miudo_keybody_1=(TextView)findViewById(R.id.miudo_keybody_1);
        miudo_keybody_2=(TextView)findViewById(R.id.miudo_keybody_2);
        miudo_keybody_3=(TextView)findViewById(R.id.miudo_keybody_3);
        miudo_keybody_4=(TextView)findViewById(R.id.miudo_keybody_4);
        miudo_keybody_5=(TextView)findViewById(R.id.miudo_keybody_5);
        miudo_keybody_6=(TextView)findViewById(R.id.miudo_keybody_6);
        miudo_keybody_7=(TextView)findViewById(R.id.miudo_keybody_7);
        miudo_keybody_8=(TextView)findViewById(R.id.miudo_keybody_8);
        miudo_keybody_9=(TextView)findViewById(R.id.miudo_keybody_9);
        miudo_keybody_0=(TextView)findViewById(R.id.miudo_keybody_0);
        torvano_asrp_text1=(TextView)findViewById(R.id.torvano_asrp_text1);
        torvano_asrp_text2=(TextView)findViewById(R.id.torvano_asrp_text2);
        torvano_asrp_text3=(TextView)findViewById(R.id.torvano_asrp_text3);
        torvano_asrp_text4=(TextView)findViewById(R.id.torvano_asrp_text4);
        torvano_asrp_text5=(TextView)findViewById(R.id.torvano_asrp_text5);
        torvano_asrp_text6=(TextView)findViewById(R.id.torvano_asrp_text6);
        miudo_keybody_back=(RelativeLayout)findViewById(R.id.miudo_keybody_back);
    }

    @Override
    public void initData() {
        super.initData();
        pwd=new StringBuffer();
        // Sets the action bar title to "Set payment password".
        initActionBar(true,"设置支付密码",null);
        // Collects the six slots into an array so the listeners can address a slot by pwd length
        // instead of by name.
        slotViews=new TextView[6];
        slotViews[0]=torvano_asrp_text1;slotViews[1]=torvano_asrp_text2;slotViews[2]=torvano_asrp_text3;slotViews[3]=torvano_asrp_text4;
        slotViews[4]=torvano_asrp_text5;slotViews[5]=torvano_asrp_text6;
    }
   /**
    * Created as a field while the activity is built on the main thread, so handleMessage runs
    * there and may touch views and call finish.
    */
   Handler handler=new Handler(){
       @Override
       public void handleMessage(Message msg) {
           super.handleMessage(msg);
           switch (msg.what){
               // 5 is the code setpwd hands to OkHttpUtils.Post. It shows "Set successfully",
               // stores "1" through setIssetpwd, then closes the screen.
               case 5:
                   ToastUtil.showText(SetpayPwdActivity.this,"设置成功");
                   myapplication.setIssetpwd("1");
                   finish();
                   break;
               // Handled exactly like case 5.
               case 8:
                   ToastUtil.showText(SetpayPwdActivity.this,"设置成功");
                   myapplication.setIssetpwd("1");
                   finish();
                   break;
               // Shows msg.obj as a toast, so the sender must put a String there or the cast
               // throws.
               case 1:
                   ToastUtil.showText(SetpayPwdActivity.this,(String)msg.obj);
                   break;
           }
       }
   };

   // Sends the confirmed payment password to the server
   public void setpwd(){
       try {
           // Builds {"username", "memkey", "paypasswd"} from the application's stored values and
           // the confirmed six digits. It encodes that JSON text and posts it to
           // wallet/setpaypassword with this handler and code 5. A JSONException is only printed,
           // and then no request is made.
           JSONObject object=new JSONObject();
           object.put("username",myapplication.getUsername());
           object.put("memkey",myapplication.getKey());
           object.put("paypasswd",firstPwd);
           String encodedData= Encrypt.encode(object.toString());
           OkHttpUtils.Post(this,encodedData,PayString.class,"wallet/setpaypassword",handler,5);
       }catch (JSONException e){e.printStackTrace();}

   }

   @Override
    public void setListener() {
        super.setListener();
       // Backspace clears the last filled slot and removes the last digit, for example "123"
       // becomes "12" and slot 3 goes blank. On an empty buffer it does nothing. It only edits the
       // current round, because a saved first entry lives in firstPwd and cannot be reached from here.
       miudo_keybody_back.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               if (pwd.length()>0){
                   slotViews[pwd.length()-1].setText("");
                   pwd.deleteCharAt(pwd.length()-1);
               }
           }
       });


       miudo_keybody_1.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               // The ten digit listeners are identical apart from the digit. Once six digits are
               // held, further presses are ignored until backspace frees a slot, which includes
               // the time after setpwd has been called.
               if (pwd.length()<6){
                   // append(int) adds the decimal text of the digit, so the buffer holds
                   // characters such as "1", not char code 1.
                   pwd.append(1);
                   // After the append the length is 1 to 6, so length-1 is the slot just filled, 0
                   // to 5.
                   slotViews[pwd.length()-1].setText("1");
                   // The round is judged only on the sixth digit.
                   if (pwd.length()==6){
                       // A non-empty firstPwd means this is the confirmation round.
                       if (firstPwd!=null &&(!"".equals(firstPwd))){
                           // Example: the first round "123451" and the second "123451" are equal,
                           // so the request is sent. A second round of "123450" would take the
                           // mismatch branch instead.
                           if (firstPwd.equals(pwd.toString())){
                               setpwd();
                           }else {
                               // Shows "The two passwords entered do not match". Clearing firstPwd
                               // sends the user back to a fresh first round rather than retrying
                               // just the confirmation.
                               ToastUtil.showText(SetpayPwdActivity.this,"两次输入的密码不一致");
                               firstPwd=null;
                               torvano_setrechange_pwd_title.setText(pwdTitle);
                               // A new buffer is used rather than clearing the old one, because
                               // firstPwd already holds its own String copy.
                               pwd=new StringBuffer();
                               for (int i=0;i<6;i++){
                                   slotViews[i].setText("");
                               }
                           }
                       }else {
                           // Saves the completed first round, then empties the buffer and the
                           // slots so the same six slots can take the confirmation.
                           firstPwd=pwd.toString();
                           pwd=new StringBuffer();
                           for (int i=0;i<6;i++){
                               slotViews[i].setText("");
                           }
                           // Sets the title to "Please enter the payment password again" to mark
                           // the second round.
                           torvano_setrechange_pwd_title.setText("请再次输入支付密码");
                       }

                   }else if (pwd.length()<6){

                   }
               }

           }
       });

       miudo_keybody_2.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               // Same flow as key 1, appending 2. A sixth digit either saves the first round,
               // sends a matching confirmation, or resets both rounds.
               if (pwd.length()<6){
                   pwd.append(2);
                   slotViews[pwd.length()-1].setText("2");
                   if (pwd.length()==6){
                       if (firstPwd!=null &&(!"".equals(firstPwd))){
                           if (firstPwd.equals(pwd.toString())){
                               setpwd();
                           }else {
                               ToastUtil.showText(SetpayPwdActivity.this,"两次输入的密码不一致");
                               firstPwd=null;
                               torvano_setrechange_pwd_title.setText(pwdTitle);
                               pwd=new StringBuffer();
                               for (int i=0;i<6;i++){
                                   slotViews[i].setText("");
                               }
                           }
                       }else {
                           firstPwd=pwd.toString();
                           pwd=new StringBuffer();
                           for (int i=0;i<6;i++){
                               slotViews[i].setText("");
                           }
                           torvano_setrechange_pwd_title.setText("请再次输入支付密码");
                       }

                   }else if (pwd.length()<6){

                   }
               }

           }
       });

       miudo_keybody_3.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               // Same flow as key 1, appending 3. The slot index comes from the buffer length
               // after the append.
               if (pwd.length()<6){
                   pwd.append(3);
                   slotViews[pwd.length()-1].setText("3");
                   if (pwd.length()==6){
                       if (firstPwd!=null &&(!"".equals(firstPwd))){
                           if (firstPwd.equals(pwd.toString())){
                               setpwd();
                           }else {
                               ToastUtil.showText(SetpayPwdActivity.this,"两次输入的密码不一致");
                               firstPwd=null;
                               torvano_setrechange_pwd_title.setText(pwdTitle);
                               pwd=new StringBuffer();
                               for (int i=0;i<6;i++){
                                   slotViews[i].setText("");
                               }
                           }
                       }else {
                           firstPwd=pwd.toString();
                           pwd=new StringBuffer();
                           for (int i=0;i<6;i++){
                               slotViews[i].setText("");
                           }
                           torvano_setrechange_pwd_title.setText("请再次输入支付密码");
                       }

                   }else if (pwd.length()<6){

                   }
               }

           }
       });

       miudo_keybody_4.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               // Same flow as key 1, appending 4. A full buffer is ignored until backspace removes
               // a digit.
               if (pwd.length()<6){
                   pwd.append(4);
                   slotViews[pwd.length()-1].setText("4");
                   if (pwd.length()==6){
                       if (firstPwd!=null &&(!"".equals(firstPwd))){
                           if (firstPwd.equals(pwd.toString())){
                                setpwd();
                           }else {
                               ToastUtil.showText(SetpayPwdActivity.this,"两次输入的密码不一致");
                               firstPwd=null;
                               torvano_setrechange_pwd_title.setText(pwdTitle);
                               pwd=new StringBuffer();
                               for (int i=0;i<6;i++){
                                   slotViews[i].setText("");
                               }
                           }
                       }else {
                           firstPwd=pwd.toString();
                           pwd=new StringBuffer();
                           for (int i=0;i<6;i++){
                               slotViews[i].setText("");
                           }
                           torvano_setrechange_pwd_title.setText("请再次输入支付密码");
                       }

                   }else if (pwd.length()<6){

                   }
               }

           }
       });

       miudo_keybody_5.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               // Same flow as key 1, appending 5. A mismatch on the sixth digit clears firstPwd, the
               // buffer and all six slots.
               if (pwd.length()<6){
                   pwd.append(5);
                   slotViews[pwd.length()-1].setText("5");
                   if (pwd.length()==6){
                       if (firstPwd!=null &&(!"".equals(firstPwd))){
                           if (firstPwd.equals(pwd.toString())){
                              setpwd();
                           }else {
                               ToastUtil.showText(SetpayPwdActivity.this,"两次输入的密码不一致");
                               firstPwd=null;
                               torvano_setrechange_pwd_title.setText(pwdTitle);
                               pwd=new StringBuffer();
                               for (int i=0;i<6;i++){
                                   slotViews[i].setText("");
                               }
                           }
                       }else {
                           firstPwd=pwd.toString();
                           pwd=new StringBuffer();
                           for (int i=0;i<6;i++){
                               slotViews[i].setText("");
                           }
                           torvano_setrechange_pwd_title.setText("请再次输入支付密码");
                       }

                   }else if (pwd.length()<6){

                   }
               }

           }
       });

       miudo_keybody_6.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               // Same flow as key 1, appending 6. The empty firstPwd check decides whether this press
               // finishes the first or the second round.
               if (pwd.length()<6){
                   pwd.append(6);
                   slotViews[pwd.length()-1].setText("6");
                   if (pwd.length()==6){
                       if (firstPwd!=null &&(!"".equals(firstPwd))){
                           if (firstPwd.equals(pwd.toString())){
                               setpwd();
                           }else {
                               ToastUtil.showText(SetpayPwdActivity.this,"两次输入的密码不一致");
                               firstPwd=null;
                               torvano_setrechange_pwd_title.setText(pwdTitle);
                               pwd=new StringBuffer();
                               for (int i=0;i<6;i++){
                                   slotViews[i].setText("");
                               }
                           }
                       }else {
                           firstPwd=pwd.toString();
                           pwd=new StringBuffer();
                           for (int i=0;i<6;i++){
                               slotViews[i].setText("");
                           }
                           torvano_setrechange_pwd_title.setText("请再次输入支付密码");
                       }

                   }else if (pwd.length()<6){

                   }
               }

           }
       });

       miudo_keybody_7.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               // Same flow as key 1, appending 7. A matching second round calls setpwd, which
               // posts with result code 5.
               if (pwd.length()<6){
                   pwd.append(7);
                   slotViews[pwd.length()-1].setText("7");
                   if (pwd.length()==6){
                       if (firstPwd!=null &&(!"".equals(firstPwd))){
                           if (firstPwd.equals(pwd.toString())){
                               setpwd();
                           }else {
                               ToastUtil.showText(SetpayPwdActivity.this,"两次输入的密码不一致");
                               firstPwd=null;
                               torvano_setrechange_pwd_title.setText(pwdTitle);
                               pwd=new StringBuffer();
                               for (int i=0;i<6;i++){
                                   slotViews[i].setText("");
                               }
                           }
                       }else {
                           firstPwd=pwd.toString();
                           pwd=new StringBuffer();
                           for (int i=0;i<6;i++){
                               slotViews[i].setText("");
                           }
                           torvano_setrechange_pwd_title.setText("请再次输入支付密码");
                       }

                   }else if (pwd.length()<6){

                   }
               }

           }
       });

       miudo_keybody_8.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               // Same flow as key 1, appending 8. Completing the first round switches the title
               // and clears the slots.
               if (pwd.length()<6){
                   pwd.append(8);
                   slotViews[pwd.length()-1].setText("8");
                   if (pwd.length()==6){
                       if (firstPwd!=null &&(!"".equals(firstPwd))){
                           if (firstPwd.equals(pwd.toString())){
                               setpwd();
                           }else {
                               ToastUtil.showText(SetpayPwdActivity.this,"两次输入的密码不一致");
                               firstPwd=null;
                               torvano_setrechange_pwd_title.setText(pwdTitle);
                               pwd=new StringBuffer();
                               for (int i=0;i<6;i++){
                                   slotViews[i].setText("");
                               }
                           }
                       }else {
                           firstPwd=pwd.toString();
                           pwd=new StringBuffer();
                           for (int i=0;i<6;i++){
                               slotViews[i].setText("");
                           }
                           torvano_setrechange_pwd_title.setText("请再次输入支付密码");
                       }

                   }else if (pwd.length()<6){

                   }
               }

           }
       });
       miudo_keybody_9.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               // Same flow as key 1, appending 9. Any change to the round logic must be repeated
               // in all ten digit listeners.
               if (pwd.length()<6){
                   pwd.append(9);
                   slotViews[pwd.length()-1].setText("9");
                   if (pwd.length()==6){
                       if (firstPwd!=null &&(!"".equals(firstPwd))){
                           if (firstPwd.equals(pwd.toString())){
                               setpwd();
                           }else {
                               ToastUtil.showText(SetpayPwdActivity.this,"两次输入的密码不一致");
                               firstPwd=null;
                               torvano_setrechange_pwd_title.setText(pwdTitle);
                               pwd=new StringBuffer();
                               for (int i=0;i<6;i++){
                                   slotViews[i].setText("");
                               }
                           }
                       }else {
                           firstPwd=pwd.toString();
                           pwd=new StringBuffer();
                           for (int i=0;i<6;i++){
                               slotViews[i].setText("");
                           }
                           torvano_setrechange_pwd_title.setText("请再次输入支付密码");
                       }

                   }else if (pwd.length()<6){

                   }
               }

           }
       });
       miudo_keybody_0.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               // Same flow as key 1, appending 0. Leading zeros are kept because the password is
               // held as text, so "012345" stays six characters.
               if (pwd.length()<6){
                   pwd.append(0);
                   slotViews[pwd.length()-1].setText("0");
                   if (pwd.length()==6){
                       if (firstPwd!=null &&(!"".equals(firstPwd))){
                           if (firstPwd.equals(pwd.toString())){
                                   setpwd();
                           }else {
                               ToastUtil.showText(SetpayPwdActivity.this,"两次输入的密码不一致");
                               firstPwd=null;
                               torvano_setrechange_pwd_title.setText(pwdTitle);
                               pwd=new StringBuffer();
                               for (int i=0;i<6;i++){
                                   slotViews[i].setText("");
                               }
                           }
                       }else {
                           firstPwd=pwd.toString();
                           pwd=new StringBuffer();
                           for (int i=0;i<6;i++){
                               slotViews[i].setText("");
                           }
                           torvano_setrechange_pwd_title.setText("请再次输入支付密码");
                       }

                   }else if (pwd.length()<6){

                   }
               }

           }
       });
    }
}
