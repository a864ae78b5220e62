/*
 * Declares the contract for views that inflate a layout and hand it out through getContentView.
 */
package com.torvano.gameapp.platform.view.xlistview;

import android.view.LayoutInflater;
import android.view.View;

public abstract class BaseView{
	protected LayoutInflater inflater;
	protected View content_view;
	public abstract View getContentView();
}
