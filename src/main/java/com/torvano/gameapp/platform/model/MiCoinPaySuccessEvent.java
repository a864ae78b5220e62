package com.torvano.gameapp.platform.model;

import com.torvano.gameapp.platform.event.BaseEvent;

/**
 * 米币支付成功
 */
public class MiCoinPaySuccessEvent extends BaseEvent {
}
