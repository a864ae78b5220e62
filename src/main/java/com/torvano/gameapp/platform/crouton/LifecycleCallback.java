package com.torvano.gameapp.platform.crouton;

/**
 * The callback for notifying the user of Crouton display lifecycle events. 
 */
public interface LifecycleCallback {
	
	/** Called when the view is displayed. */
	public void onDisplayed();
	/** Called when the view has been removed. */
	public void onRemoved();

}
