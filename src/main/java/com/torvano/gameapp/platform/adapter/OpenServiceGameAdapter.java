package com.torvano.gameapp.platform.adapter;

/**
 * 开服
 */

public class OpenServiceGameAdapter  {

}
