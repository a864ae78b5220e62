/*
 * Intent extra keys shared across pages; AllVoucherActivity passes a game id under GAME_ID.
 */
package com.torvano.gameapp.platform.constants;

/**
 * 所有页面通用常量
 */

public interface SystemIntentConstants {

    public static final String FROM_TITLE = "fromTitle";
    /**
     * 活动图片的url链接
     */
    public static final String IMAGE_URL = "imageUrl";
    /**
     * 游戏id
     */
    public static final String GAME_ID = "game_id";
}
