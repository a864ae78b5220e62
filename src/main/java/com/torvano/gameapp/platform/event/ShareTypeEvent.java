/*
 * Adds one public String type, accessed directly; it starts null.
 */
package com.torvano.gameapp.platform.event;

public class ShareTypeEvent extends BaseEvent{

    public String type;

}
