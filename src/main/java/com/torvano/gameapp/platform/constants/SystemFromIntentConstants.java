/*
 * Holds the game-detail title string shared as a page-origin label.
 */
package com.torvano.gameapp.platform.constants;

public interface SystemFromIntentConstants {
    /**
     * 游戏详情
     */
    public static final String GAME_DETAIL = "游戏详情";
}
