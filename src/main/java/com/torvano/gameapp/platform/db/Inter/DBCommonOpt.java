/*
 * Contract for a component that can wipe all the data it stores.
 */
package com.torvano.gameapp.platform.db.Inter;

public interface DBCommonOpt {
	
	public void clearAll();
}
