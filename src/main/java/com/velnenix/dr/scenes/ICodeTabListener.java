package com.velnenix.dr.scenes;

/**
 * Told by a CodeTab when the room's code has been entered.
 */
public interface ICodeTabListener {
	void onCodeVerified();
}
