package com.torvano.gameapp.platform.model;

//开局游戏首页推荐二级列表模型
public class KaiJuGoodsList {
}
