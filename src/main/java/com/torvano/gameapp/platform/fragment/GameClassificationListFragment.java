package com.torvano.gameapp.platform.fragment;

/**
 * 游戏分类列表
 */
public class GameClassificationListFragment extends BaseFragment {
}
