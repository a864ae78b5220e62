package com.torvano.gameapp.platform.event;

import android.view.View;

/**
 * Starts the flying-icon (Bezier) animation toward the download entry: view is where it starts and
 * path the icon image URL.
 */
public class BeizerEvent extends BaseEvent {
    private View view;
    private String path;

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
