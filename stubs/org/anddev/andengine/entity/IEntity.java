// Stand-in for AndEngine's (GLES1) IEntity: only the members this game calls. See README, "Stand-ins".
package org.anddev.andengine.entity;

public interface IEntity {
	float getX();
	float getY();
	void setPosition(float pX, float pY);
	float getRotation();
	void setRotation(float pRotation);
	boolean isVisible();
	void setVisible(boolean pVisible);
	int getZIndex();
	void setZIndex(int pZIndex);
	Object getUserData();
	void setUserData(Object pUserData);
	void onUpdate(float pSecondsElapsed);
}
