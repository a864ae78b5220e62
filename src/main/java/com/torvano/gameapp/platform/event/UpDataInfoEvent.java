/*
 * BaseEvent subclass without fields or methods of its own.
 */
package com.torvano.gameapp.platform.event;

public class UpDataInfoEvent extends BaseEvent {
}
