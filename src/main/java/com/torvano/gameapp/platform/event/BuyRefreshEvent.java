/*
 * Adds no fields; BuySmallCFragment answers it by reloading from page one.
 */
package com.torvano.gameapp.platform.event;

public class BuyRefreshEvent extends BaseEvent{
}
