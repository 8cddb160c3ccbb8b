// Stand-in for AndEngine's (GLES1) IModifier. See README, "Stand-ins".
package org.anddev.andengine.util.modifier;

public interface IModifier<T> {
	boolean isFinished();

	/** Advances the modifier on pItem and returns the seconds it used. */
	float onUpdate(float pSecondsElapsed, T pItem);

	interface IModifierListener<T> {
		void onModifierStarted(IModifier<T> pModifier, T pItem);
		void onModifierFinished(IModifier<T> pModifier, T pItem);
	}
}
