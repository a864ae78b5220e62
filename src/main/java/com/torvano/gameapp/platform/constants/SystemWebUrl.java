/*
 * Holds a relative web path string with no host or scheme.
 */
package com.torvano.gameapp.platform.constants;

public interface SystemWebUrl {
    public static final String trainUrl = "phtml/xcinforule";


}
