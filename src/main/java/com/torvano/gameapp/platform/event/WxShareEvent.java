/*
 * Marker event with no fields of its own.
 */
package com.torvano.gameapp.platform.event;

public class WxShareEvent extends BaseEvent {
}
