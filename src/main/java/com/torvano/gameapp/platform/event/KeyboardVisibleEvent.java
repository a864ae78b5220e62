/*
 * Stands alone rather than extending BaseEvent, and holds one public visibility flag set by the
 * constructor.
 */
package com.torvano.gameapp.platform.event;

public class KeyboardVisibleEvent {
    public boolean isVisible;

    public KeyboardVisibleEvent(boolean isVisible) {
        this.isVisible = isVisible;
    }
}
