/* Stand-in for the AndEngine game engine, which no registry serves: written for this project from its callers. */
package org.andengine.entity;

import java.util.ArrayList;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.UpdateHandlerList;
import org.andengine.entity.modifier.IEntityModifier;

/**
 * A node of the scene graph. Nothing is drawn: it keeps its state, updates itself and its children,
 * and converts coordinates. Its position is where its anchor (by default its centre) lies in its
 * parent's local space, whose origin is the parent's bottom-left corner; y grows upwards. Anchor
 * and scale centre are fractions of the size. Scale is taken into account by the coordinate
 * conversions, rotation is not.
 */
public class Entity implements IEntity {
	private float mX;
	private float mY;
	private float mWidth;
	private float mHeight;
	private float mAnchorCenterX = 0.5f;
	private float mAnchorCenterY = 0.5f;
	private float mScaleX = 1;
	private float mScaleY = 1;
	private float mScaleCenterX = 0.5f;
	private float mScaleCenterY = 0.5f;
	private float mRotation;
	private float mRed = 1;
	private float mAlpha = 1;
	private boolean mVisible = true;
	private boolean mIgnoreUpdate;
	private IEntity mParent;
	private final ArrayList<IEntity> mChildren = new ArrayList<IEntity>();
	private final ArrayList<IEntityModifier> mEntityModifiers = new ArrayList<IEntityModifier>();
	private final UpdateHandlerList mUpdateHandlers = new UpdateHandlerList();

	public Entity() {
		this(0, 0, 0, 0);
	}

	public Entity(float pX, float pY, float pWidth, float pHeight) {
		mX = pX;
		mY = pY;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	// ===========================================================
	// Position, size, anchor
	// ===========================================================

	@Override
	public float getX() {
		return mX;
	}

	@Override
	public float getY() {
		return mY;
	}

	@Override
	public void setPosition(float pX, float pY) {
		mX = pX;
		mY = pY;
	}

	@Override
	public float getWidth() {
		return mWidth;
	}

	@Override
	public float getHeight() {
		return mHeight;
	}

	public void setWidth(float pWidth) {
		mWidth = pWidth;
	}

	public void setAnchorCenterX(float pAnchorCenterX) {
		mAnchorCenterX = pAnchorCenterX;
	}

	// ===========================================================
	// Scale, rotation
	// ===========================================================

	@Override
	public float getScaleX() {
		return mScaleX;
	}

	@Override
	public float getScaleY() {
		return mScaleY;
	}

	public void setScale(float pScale) {
		mScaleX = pScale;
		mScaleY = pScale;
	}

	@Override
	public void setScale(float pScaleX, float pScaleY) {
		mScaleX = pScaleX;
		mScaleY = pScaleY;
	}

	public void setScaleX(float pScaleX) {
		mScaleX = pScaleX;
	}

	public void setScaleCenterY(float pScaleCenterY) {
		mScaleCenterY = pScaleCenterY;
	}

	/** Degrees, clockwise. */
	@Override
	public float getRotation() {
		return mRotation;
	}

	@Override
	public void setRotation(float pRotation) {
		mRotation = pRotation;
	}

	/**
	 * Ignored in this stub, as are the two setters below; AndEngine's Entity stores the rotation
	 * centre.
	 */
	public void setRotationCenterX(float pRotationCenterX) {
	}

	public void setRotationCenterY(float pRotationCenterY) {
	}

	public void setRotationCenter(float pRotationCenterX, float pRotationCenterY) {
	}

	// ===========================================================
	// Colour, flags, user data
	// ===========================================================

	public float getRed() {
		return mRed;
	}

	@Override
	public void setAlpha(float pAlpha) {
		mAlpha = pAlpha;
	}

	public void setColor(float pRed, float pGreen, float pBlue) {
		// Green and blue are dropped in this stub; AndEngine's Entity keeps all three.
		mRed = pRed;
	}

	public void setColor(float pRed, float pGreen, float pBlue, float pAlpha) {
		setColor(pRed, pGreen, pBlue);
		mAlpha = pAlpha;
	}

	@Override
	public boolean isVisible() {
		return mVisible;
	}

	public void setVisible(boolean pVisible) {
		mVisible = pVisible;
	}

	public boolean isIgnoreUpdate() {
		return mIgnoreUpdate;
	}

	public void setIgnoreUpdate(boolean pIgnoreUpdate) {
		mIgnoreUpdate = pIgnoreUpdate;
	}

	/**
	 * Ignored in this stub; AndEngine's Entity stores the flag.
	 */
	public void setCullingEnabled(boolean pCullingEnabled) {
	}

	/**
	 * Ignored in this stub; AndEngine's Entity stores the z index.
	 */
	public void setZIndex(int pZIndex) {
	}

	/**
	 * Ignored in this stub; AndEngine's Entity keeps it for getUserData.
	 */
	public void setUserData(Object pUserData) {
	}

	// ===========================================================
	// Children
	// ===========================================================

	@Override
	public IEntity getParent() {
		return mParent;
	}

	@Override
	public void setParent(IEntity pEntity) {
		mParent = pEntity;
	}

	@Override
	public void attachChild(IEntity pEntity) {
		if (pEntity.getParent() != null) {
			throw new IllegalStateException("The entity to attach already has a parent.");
		}
		mChildren.add(pEntity);
		pEntity.setParent(this);
	}

	@Override
	public boolean detachChild(IEntity pEntity) {
		if (!mChildren.remove(pEntity)) {
			return false;
		}
		pEntity.setParent(null);
		return true;
	}

	public boolean detachSelf() {
		return mParent != null && mParent.detachChild(this);
	}

	public void detachChildren() {
		for (IEntity child : mChildren) {
			child.setParent(null);
		}
		mChildren.clear();
	}

	@Override
	public int getChildCount() {
		return mChildren.size();
	}

	@Override
	public IEntity getChildByIndex(int pIndex) {
		return mChildren.get(pIndex);
	}

	/** @return null when there are no children. */
	public IEntity getFirstChild() {
		return mChildren.isEmpty() ? null : mChildren.get(0);
	}

	/** @return null when there are no children. */
	public IEntity getLastChild() {
		return mChildren.isEmpty() ? null : mChildren.get(mChildren.size() - 1);
	}

	// ===========================================================
	// Modifiers, update handlers, update
	// ===========================================================

	public void registerEntityModifier(IEntityModifier pEntityModifier) {
		mEntityModifiers.add(pEntityModifier);
	}

	public void clearEntityModifiers() {
		mEntityModifiers.clear();
	}

	public void registerUpdateHandler(IUpdateHandler pUpdateHandler) {
		mUpdateHandlers.add(pUpdateHandler);
	}

	public boolean unregisterUpdateHandler(IUpdateHandler pUpdateHandler) {
		return mUpdateHandlers.remove(pUpdateHandler);
	}

	public void clearUpdateHandlers() {
		mUpdateHandlers.clear();
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		if (!mIgnoreUpdate) {
			onManagedUpdate(pSecondsElapsed);
		}
	}

	/**
	 * Advances the entity modifiers (removing the finished ones), then runs the update handlers
	 * (newest first), then updates each child.
	 */
	protected void onManagedUpdate(float pSecondsElapsed) {
		if (!mEntityModifiers.isEmpty()) {
			for (IEntityModifier modifier : mEntityModifiers.toArray(new IEntityModifier[mEntityModifiers.size()])) {
				// One cleared or unregistered by a listener meanwhile is skipped.
				if (mEntityModifiers.contains(modifier)) {
					modifier.onUpdate(pSecondsElapsed, this);
					if (modifier.isFinished()) {
						mEntityModifiers.remove(modifier);
					}
				}
			}
		}
		mUpdateHandlers.onUpdate(pSecondsElapsed);
		for (int i = 0; i < mChildren.size(); i++) {
			mChildren.get(i).onUpdate(pSecondsElapsed);
		}
	}

	/**
	 * Visible, updated, unrotated, unscaled, white and opaque again, and every entity modifier back
	 * at its start.
	 */
	@Override
	public void reset() {
		mVisible = true;
		mIgnoreUpdate = false;
		mRotation = 0;
		mScaleX = 1;
		mScaleY = 1;
		mRed = 1;
		mAlpha = 1;
		for (IEntityModifier modifier : mEntityModifiers) {
			modifier.reset();
		}
	}

	public void dispose() {
	}

	// ===========================================================
	// Coordinates
	// ===========================================================

	/** A point of this entity's local space (origin at its bottom-left corner) in scene space. */
	@Override
	public float[] convertLocalCoordinatesToSceneCoordinates(float pX, float pY) {
		final float scaleCenterX = mScaleCenterX * mWidth;
		final float scaleCenterY = mScaleCenterY * mHeight;
		final float x = mX - mAnchorCenterX * mWidth + scaleCenterX + (pX - scaleCenterX) * mScaleX;
		final float y = mY - mAnchorCenterY * mHeight + scaleCenterY + (pY - scaleCenterY) * mScaleY;
		if (mParent == null) {
			return new float[] { x, y };
		}
		return mParent.convertLocalCoordinatesToSceneCoordinates(x, y);
	}

	@Override
	public float[] convertSceneCoordinatesToLocalCoordinates(float pX, float pY) {
		final float[] coordinates = (mParent == null) ? new float[] { pX, pY } : mParent.convertSceneCoordinatesToLocalCoordinates(pX, pY);
		final float scaleCenterX = mScaleCenterX * mWidth;
		final float scaleCenterY = mScaleCenterY * mHeight;
		coordinates[0] = (coordinates[0] - (mX - mAnchorCenterX * mWidth) - scaleCenterX) / mScaleX + scaleCenterX;
		coordinates[1] = (coordinates[1] - (mY - mAnchorCenterY * mHeight) - scaleCenterY) / mScaleY + scaleCenterY;
		return coordinates;
	}

	/** The centre of this entity's box in scene space. */
	@Override
	public float[] getSceneCenterCoordinates() {
		return convertLocalCoordinatesToSceneCoordinates(mWidth * 0.5f, mHeight * 0.5f);
	}

	/** Whether the scene-space boxes of the two entities overlap (size times scale, no rotation). */
	public boolean collidesWith(IEntity pOtherEntity) {
		final float[] box = getSceneBox(this);
		final float[] other = getSceneBox(pOtherEntity);
		return box[0] < other[2] && other[0] < box[2] && box[1] < other[3] && other[1] < box[3];
	}

	/** @return the entity's box in scene space as { left, bottom, right, top }. */
	protected static float[] getSceneBox(IEntity pEntity) {
		final float[] a = pEntity.convertLocalCoordinatesToSceneCoordinates(0, 0);
		final float[] b = pEntity.convertLocalCoordinatesToSceneCoordinates(pEntity.getWidth(), pEntity.getHeight());
		return new float[] { Math.min(a[0], b[0]), Math.min(a[1], b[1]), Math.max(a[0], b[0]), Math.max(a[1], b[1]) };
	}
}
