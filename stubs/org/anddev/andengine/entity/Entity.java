// Stand-in for AndEngine's (GLES1) Entity: position, visibility, rotation, colour, z-order,
// children and entity modifiers. Nothing is drawn. See README, "Stand-ins".
package org.anddev.andengine.entity;

import org.anddev.andengine.entity.modifier.IEntityModifier;

import java.util.ArrayList;
import java.util.Comparator;

public class Entity implements IEntity {
	protected float mX;
	protected float mY;
	private float mRotation;
	private boolean mVisible = true;
	private int mZIndex;
	private Object mUserData;
	private float mRed = 1, mGreen = 1, mBlue = 1, mAlpha = 1;
	private final ArrayList<IEntity> mChildren = new ArrayList<IEntity>();
	private final ArrayList<IEntityModifier> mEntityModifiers = new ArrayList<IEntityModifier>();

	public Entity(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public float getX() { return this.mX; }
	public float getY() { return this.mY; }

	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public float getRotation() { return this.mRotation; }
	public void setRotation(final float pRotation) { this.mRotation = pRotation; }
	public boolean isVisible() { return this.mVisible; }
	public void setVisible(final boolean pVisible) { this.mVisible = pVisible; }
	public int getZIndex() { return this.mZIndex; }
	public void setZIndex(final int pZIndex) { this.mZIndex = pZIndex; }
	public Object getUserData() { return this.mUserData; }
	public void setUserData(final Object pUserData) { this.mUserData = pUserData; }

	public void setColor(final float pRed, final float pGreen, final float pBlue) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
	}

	public void setAlpha(final float pAlpha) { this.mAlpha = pAlpha; }

	public int getChildCount() { return this.mChildren.size(); }
	public IEntity getChild(final int pIndex) { return this.mChildren.get(pIndex); }
	/**
	 * No parent is set on the child here, unlike AndEngine's Entity, which records itself as the
	 * attached child's parent.
	 */
	public void attachChild(final IEntity pEntity) { this.mChildren.add(pEntity); }
	public boolean detachChild(final IEntity pEntity) { return this.mChildren.remove(pEntity); }
	public void detachChildren() { this.mChildren.clear(); }

	/** Orders the children by z-index; equal z-indexes keep their attach order. */
	public void sortChildren() {
		this.mChildren.sort(Comparator.comparingInt(IEntity::getZIndex));
	}

	public void registerEntityModifier(final IEntityModifier pEntityModifier) {
		this.mEntityModifiers.add(pEntityModifier);
	}

	public final void onUpdate(final float pSecondsElapsed) {
		this.onManagedUpdate(pSecondsElapsed);
	}

	/** Advances the modifiers (dropping finished ones), then the children. */
	protected void onManagedUpdate(final float pSecondsElapsed) {
		for (final IEntityModifier modifier : new ArrayList<IEntityModifier>(this.mEntityModifiers)) {
			modifier.onUpdate(pSecondsElapsed, this);
			if (modifier.isFinished()) {
				this.mEntityModifiers.remove(modifier);
			}
		}
		for (final IEntity child : new ArrayList<IEntity>(this.mChildren)) {
			child.onUpdate(pSecondsElapsed);
		}
	}
}
