/*
 * Adds one public int pos, read and written directly without accessors.
 */
package com.torvano.gameapp.platform.event;

public class ClassifcationPosEvent extends BaseEvent{
    public int pos;
}
