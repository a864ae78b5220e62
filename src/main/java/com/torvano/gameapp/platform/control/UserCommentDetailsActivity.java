/*
 * Shows one game review with its replies, and lets the user like the review or reply to it or to
 * one of its replies. The review arrives as the parcelable "bean" extra. initData loads the user's
 * like list, and only when that succeeds does it fetch the first page of replies, which also
 * refreshes the header (score, likes, time, nickname, avatar) from the server. The reply target is
 * shared through er_id and replyPrefix: a RelpyEvent sets them, the keyboard closing clears
 * them, and send reads them. After a successful reply, page goes back to 1 and the whole load
 * chain runs again.
 */
package com.torvano.gameapp.platform.control;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.UserToUserCommentAdapter;
import com.torvano.gameapp.platform.event.RelpyEvent;
import com.torvano.gameapp.platform.event.ZanEvent;
import com.torvano.gameapp.platform.model.ComData;
import com.torvano.gameapp.platform.model.CommentBean;
import com.torvano.gameapp.platform.model.UserToUserBean;
import com.torvano.gameapp.platform.model.UserZanList;
import com.torvano.gameapp.platform.model.ZanOperationBean;
import com.torvano.gameapp.platform.utils.Encrypt;
import com.torvano.gameapp.platform.utils.OkHttpUtils;
import com.torvano.gameapp.platform.utils.SoftKeyBoardListener;
import com.torvano.gameapp.platform.utils.StringUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;
import com.torvano.gameapp.platform.utils.UIUtils;
import com.torvano.gameapp.platform.widget.ExpandTextView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class UserCommentDetailsActivity extends RxAppCompatActivity {

  @BindView(R.id.iv_back)
  ImageView ivBack;
  @BindView(R.id.layout_back)
  LinearLayout layoutBack;
  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.rv_open_service)
  RecyclerView recycler;
  @BindView(R.id.et_input)
  EditText etInput;
  @BindView(R.id.btn_send)
  Button btnSend;
  @BindView(R.id.layout_root)
  LinearLayout layoutRoot;
  @BindView(R.id.tv_left_text)
  TextView tvLeftText;
  @BindView(R.id.iv_title_right)
  ImageView ivTitleRight;
  @BindView(R.id.layout_text)
  LinearLayout layoutText;
  @BindView(R.id.iv_right)
  ImageView ivRight;
  @BindView(R.id.tv_right)
  TextView tvRight;
  @BindView(R.id.layout_title_root)
  RelativeLayout layoutTitleRoot;
  @BindView(R.id.view_line)
  View viewLine;

  private UserToUserCommentAdapter adapter;
  private View headView;
  private ExpandTextView etv;
  private TextView tvTime;
  /**
   * Next reply page to request. It starts at 1, setData advances it after each loaded page, and a
   * successful send resets it to 1 so the list is replaced instead of appended to.
   */
  private int page = 1;
  private TextView tvNickName;
  private RatingBar ratingBar;
  private CircleImageView headPhoto;
  private TextView tvStar;
  private TextView tvZan;
  private ImageView ivZan;
  private LinearLayout layoutZan;
  private TextView tvReplySize;
  private LinearLayout layoutPersonInfo;
  /**
   * The review on screen. It comes from the intent in initData and is updated in place by
   * reply-list responses and by a like, so header views and later requests always read its latest
   * values.
   */
  private CommentBean.DataBean.EvlistBean bean;
  private Gson baseGson = new Gson();

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        getWindow().getDecorView()
            .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
      }
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      getWindow().setStatusBarColor(getResources().getColor(R.color.white));
    }
    setContentView(R.layout.activity_user_comment);
    ButterKnife.bind(this);
    // Registered before any data loads so a RelpyEvent can be received at any time; onDestroy
    // unregisters it.
    EventBus.getDefault().register(this);
    // initData has to run first, because initUI reads bean and calls adapter.setHeaderView, and
    // both are set up in initData. initUI then binds the header views that the asynchronous
    // reply-list callback fills in.
    initData();
    initUI();
    SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
      @Override
      public void keyBoardShow(int height) {

      }

      @Override
      public void keyBoardHide(int height) {
        // Closing the keyboard drops the chosen reply target, so the next send goes to the review
        // itself rather than to the last reply picked.
        replyPrefix = "";
        er_id = "";
        etInput.setText(replyPrefix);
        etInput.setHint("回复" + bean.getNickname() + ":");
      }
    });
    // Text of the calling screen, shown beside the back button.
    fromTitle = getIntent().getStringExtra("fromTitle");
    tvLeftText.setText(fromTitle);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  /**
   * Requests the current user's like list for the review's game and gives it to the adapter. Only
   * after that succeeds is the reply list requested, so replies always render with like state
   * known. If building the JSON fails, nothing is sent.
   */
  private void userevZanList() {
    try {
      RequestParams params = new RequestParams();
      JSONObject object = new JSONObject();
      object.put("username", MyAPPlication.username);
      object.put("memkey", MyAPPlication.key);
      object.put("gameid", bean.getGameid());
      // Every request sends its JSON, passed through Encrypt.encode, as a single "data" form
      // field; every response body is read back through OkHttpUtils.decode.
      params.addFormDataPart("data", Encrypt.encode(object.toString()));
      HttpRequest.post(OkHttpUtils.URL + "evaluate/userevzanlist", params, new BaseHttpRequestCallback<ComData>() {
        @Override
        protected void onSuccess(ComData comData) {
          super.onSuccess(comData);
          String data = OkHttpUtils.decode(comData.getData());
          UserZanList userZanList = baseGson.fromJson(data, UserZanList.class);
          adapter.setUserZanList(userZanList);
          getReplylist();
        }
      });
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * Id of the reply being answered; empty means the reply goes to the review. replyPrefix holds the
   * hint prefix, which send puts in front of the text whenever er_id is set.
   */
  private String er_id = "";
  private String replyPrefix;

  /**
   * Runs when a reply in the list is picked as the target. It focuses the input, sets the hint and
   * replyPrefix to "回复" plus the target's name and a colon, and stores the event's msg as er_id.
   */
  @Subscribe
  public void relpyEvent(RelpyEvent relpyEvent) {
    etInput.setFocusable(true);
    etInput.setFocusableInTouchMode(true);
    etInput.requestFocus();
    replyPrefix = "回复" + relpyEvent.getName() + ":";
    etInput.setHint(replyPrefix);
    er_id = relpyEvent.getMsg();
    // Show the keyboard after a short delay so the focus change has taken effect
    Timer timer = new Timer();
    TimerTask task = new TimerTask() {
      public void run() {
        InputMethodManager inputManager = (InputMethodManager) getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(etInput, InputMethodManager.SHOW_FORCED);
      }
    };
    // Runs once, 300 ms later, on the Timer's own thread.
    timer.schedule(task, 300);
  }

  public void initData() {
    bean = getIntent().getParcelableExtra("bean");
    adapter = new UserToUserCommentAdapter(R.layout.item_user_to_user_comment, new ArrayList<>());
    recycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
    recycler.setAdapter(adapter);
    adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
      @Override
      public void onLoadMoreRequested() {
        getReplylist();
      }
    });
    // On every layout pass, logs the gap between the root view height and the visible frame's
    // bottom. For example, a root of 1920 with a visible bottom of 1100 logs 820. The value is
    // only logged.
    etInput.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        Rect r = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int screenHeight = getWindow().getDecorView().getRootView().getHeight();
        int heightDifference = screenHeight - (r.bottom);
        Log.d("Keyboard Size", "Size: " + heightDifference);
      }
    });
    userevZanList();
  }

  public void initUI() {
    tvTitle.setText("点评详情");
    // Inflated without a parent and attached as the adapter's header, so the review scrolls
    // together with its replies.
    headView = getLayoutInflater().inflate(R.layout.head_user_comment_details, null);
    headPhoto = headView.findViewById(R.id.iv_photo);
    etv = headView.findViewById(R.id.etv);
    tvTime = headView.findViewById(R.id.tv_time);
    tvNickName = headView.findViewById(R.id.tv_name);
    tvStar = headView.findViewById(R.id.tv_star);
    tvZan = headView.findViewById(R.id.tv_zan);
    ivZan = headView.findViewById(R.id.iv_zan);
    layoutZan = headView.findViewById(R.id.layout_zan);
    tvReplySize = headView.findViewById(R.id.tv_reply_size);
    layoutPersonInfo = headView.findViewById(R.id.layout_person_info);
    layoutPersonInfo.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(getApplicationContext(), MyCommentActivity.class);
        intent.putExtra("gameid", bean.getGameid());
        intent.putExtra("uid", bean.getUid());
        startActivity(intent);
      }
    });
    ratingBar = headView.findViewById(R.id.ratingbar);
    etv.setText(bean.getEv_content());
    recycler.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
        .color(0xffE8E8E8)
        .sizeResId(R.dimen.divider)
        .build());
    adapter.setHeaderView(headView);
    // Only the liked state changes the icon; otherwise the layout's default image stays.
    if (bean.isCheck()) {
      ivZan.setImageResource(R.drawable.comment_zan);
    }
    layoutZan.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // A like can only be sent once per review; later taps just show a toast.
        if (!bean.isCheck()) {
          userzan(bean);
        } else {
          ToastUtil.showText(getApplicationContext(), getResources().getString(R.string.haved_zan));
        }
      }
    });
  }

  /**
   * Requests page `page` of replies for bean's ev_id. If "data" in the response is an array, the
   * list is ended and the header is left unchanged. Otherwise the evinfo object updates bean and
   * the header views, then erlist replaces the list on page 1 or is appended on later pages.
   */
  public void getReplylist() {
    JSONObject object = new JSONObject();
    try {
      object.put("page", page);
      object.put("ev_id", bean.getEv_id());
      String data = Encrypt.encode(object.toString());
      RequestParams params = new RequestParams();
      params.addFormDataPart("data", data);
      HttpRequest.post(OkHttpUtils.URL + "evaluate/replylist", params, new BaseHttpRequestCallback<ComData>() {
        @Override
        protected void onSuccess(ComData comData) {
          super.onSuccess(comData);
          if (UserCommentDetailsActivity.this.isFinishing()) {
            return;
          }
          String returnData = OkHttpUtils.decode(comData.getData());
          Log.e("returnData", returnData);
          JSONObject jsonObject = null;
          try {
            jsonObject = new JSONObject(returnData);
          } catch (JSONException e) {
            e.printStackTrace();
          }
          // An array under "data" means there are no more replies
          if (jsonObject.optJSONArray("data") != null) {
            adapter.loadMoreEnd();
          } else {
            UserToUserBean userToUserBean = baseGson.fromJson(returnData, UserToUserBean.class);
            UserToUserBean.DataBean.EvinfoBean evinfo = userToUserBean.getData().getEvinfo();
            bean.setScores(evinfo.getScores());
            bean.setZan_num(evinfo.getZan_num());
            bean.setEv_time(evinfo.getEv_time());
            bean.setNickname(evinfo.getNickname());
            bean.setFace_url(evinfo.getFace_url());
            etInput.setHint("回复" + bean.getNickname() + ":");
            tvZan.setText(bean.getZan_num());
            tvTime.setText(StringUtils.formatTime(bean.getEv_time()));
            // scores must be an integer string, or parseInt throws. For example, "4" fills four
            // stars, and tvStar shows "4.0".
            ratingBar.setRating(Integer.parseInt(bean.getScores()));
            tvNickName.setText(bean.getNickname());
            Glide.with(UserCommentDetailsActivity.this).load(bean.getFace_url()).error(R.mipmap.torvano_noshuju).into(headPhoto);
            tvStar.setText(bean.getScores() + ".0");
            // page is 1 on first load and after a successful send, and these are the cases that
            // replace the list.
            if (page == 1) {
              setData(true, userToUserBean.getData().getErlist());
            } else {
              setData(false, userToUserBean.getData().getErlist());
            }
          }
        }
      });
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  private String fromTitle;

  /**
   * page is advanced before the data is applied, so even an empty page counts. Null data is
   * treated as size 0. For example, 10 items on page 1 move page to 2 and allow more loading; 7
   * items end loading.
   */
  private void setData(boolean isRefresh, List<UserToUserBean.DataBean.ErlistBean> data) {
    page++;
    final int size = data == null ? 0 : data.size();
    if (isRefresh) {
      adapter.setNewData(data);
    } else {
      if (size > 0) {
        adapter.addData(data);
      }
    }
    // Fewer than a full page of 10 means the last page was reached
    if (size < 10) {
      adapter.loadMoreEnd();
    } else {
      adapter.loadMoreComplete();
    }
  }

  /**
   * Sends a like for item. Any sendstatus other than "200" shows sendmsg and stops. If the JSON
   * can't be read, it falls through to the Gson parse. On success it shows any daily task message,
   * updates the count and icon, and posts a ZanEvent.
   */
  public void userzan(final CommentBean.DataBean.EvlistBean item) {
    JSONObject object = new JSONObject();
    try {
      RequestParams params = new RequestParams();
      object.put("username", MyAPPlication.username);
      object.put("memkey", MyAPPlication.key);
      object.put("gameid", item.getGameid());
      object.put("ev_id", item.getEv_id());
      params.addFormDataPart("data", Encrypt.encode(object.toString()));
      HttpRequest.post(OkHttpUtils.URL + "evaluate/userzanev", params, new BaseHttpRequestCallback<ComData>() {
        @Override
        protected void onSuccess(ComData comData) {
          super.onSuccess(comData);
          String data = OkHttpUtils.decode(comData.getData());
          Gson gson = new Gson();
          try {
            JSONObject json = new JSONObject(data);
            String sendstatus = json.getString("sendstatus");
            String sendmsg = json.getString("sendmsg");
            Log.e("hello", data);
            if (!"200".equals(sendstatus)) {
              ToastUtil.showText(getApplicationContext(),sendmsg);
              return;
            }
          } catch (JSONException e) {
            e.printStackTrace();
          }
          ZanOperationBean bean = gson.fromJson(data, ZanOperationBean.class);
          if ("200".equals(bean.getSendstatus())) {
            try {
              JSONObject obj = new JSONObject(data);
              if (obj.optJSONObject("data") != null) {
                String dailyTaskMsg = obj.optJSONObject("data").optString("dailytaskmsg");
                if (!TextUtils.isEmpty(dailyTaskMsg)) {
                  UIUtils.showToast(UserCommentDetailsActivity.this, dailyTaskMsg);
                }
              }
            } catch (JSONException e) {
              e.printStackTrace();
            }
            // The count is raised locally instead of fetched again, so zan_num must be an integer
            // string. For example, "12" becomes "13".
            int zanNum = Integer.parseInt(item.getZan_num());
            item.setZan_num("" + (zanNum + 1));
            tvZan.setText("" + item.getZan_num());
            item.setCheck(true);
            ivZan.setImageResource(R.drawable.comment_zan);
            ToastUtil.showText(getApplicationContext(), "点赞成功");
            EventBus.getDefault().post(new ZanEvent());
          }
        }
      });
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * Handles the back and send views, wired up by the binding class.
   */
  @OnClick({R.id.layout_back, R.id.btn_send})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.layout_back:
        finish();
        break;
      case R.id.btn_send:
        // Closes the keyboard, then posts whatever text is in the input.
        hide(recycler);
        send();
        break;
    }
  }

  /**
   * Posts the input as a reply; empty text only shows a toast. With er_id set, replyPrefix is put
   * in front of the content, e.g. "回复Tom:" plus "hi" gives "回复Tom:hi". sendmsg is shown whether
   * or not the post succeeded.
   */
  private void send() {
    String content = etInput.getText().toString();
    if (TextUtils.isEmpty(content)) {
      ToastUtil.showText(getApplicationContext(), "评论数据不能为空");
      return;
    }
    JSONObject object = new JSONObject();
    try {
      RequestParams params = new RequestParams();
      object.put("username", MyAPPlication.username);
      object.put("memkey", MyAPPlication.key);
      object.put("gameid", bean.getGameid());
      object.put("ev_id", bean.getEv_id());
      if (!TextUtils.isEmpty(er_id)) {
        object.put("er_id", er_id);
        object.put("er_content", replyPrefix + content);
      } else {
        object.put("er_content", content);
      }
      object.put("fromtype", MyAPPlication.fromtype);
      params.addFormDataPart("data", Encrypt.encode(object.toString()));
      HttpRequest.post(OkHttpUtils.URL + "evaluate/replyvaluate", params, new BaseHttpRequestCallback<ComData>() {

        @Override
        public void onFailure(int errorCode, String msg) {
          super.onFailure(errorCode, msg);
        }

        @Override
        protected void onSuccess(ComData comData) {
          super.onSuccess(comData);
          String data = OkHttpUtils.decode(comData.getData());
          Log.e("relpy", data);
          JSONObject obj = null;
          try {
            obj = new JSONObject(data);
            String sendmsg = obj.optString("sendmsg");
            if ("200".equals(obj.optString("sendstatus"))) {
              // Reset before userevZanList so that its getReplylist replaces the reply list
              // instead of appending to it.
              page = 1;
              userevZanList();
              etInput.setText("");
              // Other screens listening for ZanEvent get the same notice for a new reply as for a
              // like.
              EventBus.getDefault().post(new ZanEvent());
              if (obj.optJSONObject("data") != null) {
                String dailyTaskMsg = obj.optJSONObject("data").optString("dailytaskmsg");
                if (!TextUtils.isEmpty(dailyTaskMsg)) {
                  UIUtils.showToast(UserCommentDetailsActivity.this, dailyTaskMsg);
                }
              }
            }
            ToastUtil.showText(getApplicationContext(), sendmsg);
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
      });
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * Closes the soft keyboard using the window token of the view passed in.
   */
  public void hide(View view) {
    InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
  }

}
