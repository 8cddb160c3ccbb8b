// Stand-in for AndEngine's (GLES1) RotationModifier. See README, "Stand-ins".
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

/**
 * Needs a listener, which may be null, and takes no ease function, unlike AndEngine's.
 */
public class RotationModifier extends EntityModifier {
	private final float mFromRotation, mToRotation;

	public RotationModifier(final float pDuration, final float pFromRotation, final float pToRotation, final IEntityModifierListener pListener) {
		super(pDuration, pListener);
		this.mFromRotation = pFromRotation;
		this.mToRotation = pToRotation;
	}

	@Override
	protected void onSetValue(final IEntity pItem, final float pPercentage) {
		pItem.setRotation(valueAt(this.mFromRotation, this.mToRotation, pPercentage));
	}
}
