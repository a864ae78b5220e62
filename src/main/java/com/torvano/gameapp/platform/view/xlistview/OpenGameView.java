/*
 * Builds one open-server game entry: inflates item_open_service, fills type, game name, server
 * name and image from an OpenServiceGame, sizes a container to half the screen width, and makes
 * the row open the game's detail screen on tap. The constructor calls initUI, initData and
 * setListener in that order, since the latter two use views the first one finds. The View is only
 * a holder; the layout from getContentView is what the caller adds.
 */
package com.torvano.gameapp.platform.view.xlistview;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.control.GameInfoActivity;
import com.torvano.gameapp.platform.model.OpenServiceGame;

public class OpenGameView extends View {

	Context context;
	protected LayoutInflater inflater;
	protected View content_view;
	OpenServiceGame openServiceGame;
	TextView item_open_left_type, item_open_left_name, item_open_left_service;
	ImageView item_open_left;
	LinearLayout linear_left, lin_item_op;
	private LinearLayout torvano_opgame_lin;

	/**
	 * No layout is inflated and no game stored, so getContentView returns null and initUI would
	 * fail on it.
	 */
	public OpenGameView(Context context) {
		super(context);
	}

	public OpenGameView(Context context, OpenServiceGame openServiceGame) {
		super(context);

		this.context = context;
		inflater = LayoutInflater.from(context);
		content_view = inflater.inflate(R.layout.item_open_service, null);
		this.openServiceGame = openServiceGame;
		Log.e("gamename", openServiceGame.getGamename());
		initUI();
		initData();
		setListener();

	}

	public void initUI() {
		item_open_left = (ImageView) getContentView().findViewById(
				R.id.item_open_left);

		lin_item_op = (LinearLayout) getContentView().findViewById(
				R.id.lin_item_op);
		torvano_opgame_lin = (LinearLayout) getContentView().findViewById(
				R.id.torvano_opgame_lin);
		item_open_left_type = (TextView) getContentView().findViewById(
				R.id.item_open_left_type);
		item_open_left_name = (TextView) getContentView().findViewById(
				R.id.item_open_left_name);
		item_open_left_service = (TextView) getContentView().findViewById(
				R.id.item_open_left_service);

	}

	public void initData() {
		item_open_left_type.setText(openServiceGame.getTypename());
		item_open_left_name.setText(openServiceGame.getGamename());
		item_open_left_service.setText(openServiceGame.getSername());
		Glide.with(context).load(openServiceGame.getImgurl())
				.into(item_open_left);
		
		
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// Width is the default display's width in pixels; a 1080 px screen gives a container 540
		// px wide.
		int width = wm.getDefaultDisplay().getWidth();
		wm.getDefaultDisplay().getHeight();
		// The cast assumes torvano_opgame_lin sits inside a LinearLayout in the inflated layout;
		// other parents make it fail.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) torvano_opgame_lin.getLayoutParams();
		params.width = width/2 ; 
		torvano_opgame_lin.setLayoutParams(params);
		
	}

	public void setListener() {
		// The whole lin_item_op row is the tap target; the intent hands GameInfoActivity the
		// game's id and name under "game_id" and "game_name".
		lin_item_op.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent();
				intent.setClass(context, GameInfoActivity.class);
				intent.putExtra("game_id", openServiceGame.getGameid());
				intent.putExtra("game_name", openServiceGame.getGamename());
				context.startActivity(intent);

			}
		});
	}

	public View getContentView() {

		return content_view;
	}

}
