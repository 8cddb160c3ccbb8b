// Stand-in for AndEngine's (GLES1) duration modifiers: runs for a duration of seconds, tells its
// listener when it starts (on its first update) and when it ends, and sets the entity's value for
// the share of the duration passed. See README, "Stand-ins".
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

public abstract class EntityModifier implements IEntityModifier {
	private final float mDuration;
	private final IEntityModifierListener mListener;
	private float mSecondsElapsed;
	private boolean mStarted;
	private boolean mFinished;

	protected EntityModifier(final float pDuration, final IEntityModifierListener pListener) {
		this.mDuration = pDuration;
		this.mListener = pListener;
	}

	@Override
	public boolean isFinished() { return this.mFinished; }

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		if (this.mFinished) {
			return 0;
		}
		if (!this.mStarted) {
			this.mStarted = true;
			if (this.mListener != null) {
				this.mListener.onModifierStarted(this, pItem);
			}
		}
		final float remaining = this.mDuration - this.mSecondsElapsed;
		final float used = Math.min(pSecondsElapsed, remaining);
		this.mSecondsElapsed = pSecondsElapsed >= remaining ? this.mDuration : this.mSecondsElapsed + used;
		this.mFinished = this.mSecondsElapsed >= this.mDuration;
		this.onSetValue(pItem, this.mFinished ? 1 : this.mSecondsElapsed / this.mDuration);
		if (this.mFinished && this.mListener != null) {
			this.mListener.onModifierFinished(this, pItem);
		}
		return used;
	}

	protected abstract void onSetValue(IEntity pItem, float pPercentage);

	/** The value at pPercentage of the way from pFrom to pTo; exactly pTo at the end. */
	protected static float valueAt(final float pFrom, final float pTo, final float pPercentage) {
		return pPercentage >= 1 ? pTo : pFrom + (pTo - pFrom) * pPercentage;
	}
}
