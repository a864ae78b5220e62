/*
 * Base for the app's RxFragment screens, holding a root view that subclasses assign, a shared Gson
 * instance, a log tag and a hidden flag. Both onHiddenChanged and setUserVisibleHint write that
 * flag, so whichever ran last decides its value. Subclasses override the empty initViews and
 * initDatas hooks and call them from their own onCreateView, and startJoinParamActivity copies
 * fromTitle into an Intent before starting it.
 */
package com.torvano.gameapp.platform.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;
import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * fragment 的基类
 */

public class BaseFragment extends RxFragment {
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHide = hidden;
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    protected View mRoot;
    protected Gson baseGson = new Gson();
    protected boolean isHide;
    /**
     * Evaluated per instance from the runtime class, so each subclass gets its own tag without
     * setting one.
     */
    protected String TAG = this.getClass().getSimpleName();

    protected String fromTitle;

    protected void initViews() {

    }

    protected void initDatas() {
    }

    public int getIntColor(int colorId) {
        return getResources().getColor(colorId);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    public int getDimension(int id) {
        return (int) getResources().getDimension(id);
    }

    /**
     * Requires the fragment to be attached, because getActivity supplies the input method service;
     * the view only contributes its window token.
     */
    public void hide(View view) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This stores the inverse of the visible flag, so it means hidden as in onHiddenChanged.
        isHide = !isVisibleToUser;
    }

    /**
     * If the subclass never set fromTitle, the extra is put with a null value.
     */
    protected void startJoinParamActivity(Intent intent) {
        intent.putExtra("fromTitle", fromTitle);
        startActivity(intent);
    }
}
