// Stand-in for AndEngine's (GLES1) MoveModifier. See README, "Stand-ins".
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

/**
 * Moves only in a straight line at even speed, and takes no listener or ease function, unlike
 * AndEngine's.
 */
public class MoveModifier extends EntityModifier {
	private final float mFromX, mToX, mFromY, mToY;

	public MoveModifier(final float pDuration, final float pFromX, final float pToX, final float pFromY, final float pToY) {
		super(pDuration, null);
		this.mFromX = pFromX;
		this.mToX = pToX;
		this.mFromY = pFromY;
		this.mToY = pToY;
	}

	@Override
	protected void onSetValue(final IEntity pItem, final float pPercentage) {
		pItem.setPosition(valueAt(this.mFromX, this.mToX, pPercentage), valueAt(this.mFromY, this.mToY, pPercentage));
	}
}
