/*
 * BaseEvent subclass declaring no members; its class alone matters.
 */
package com.torvano.gameapp.platform.event;

public class ZanEvent extends BaseEvent {

}
