/* Stand-in for the AndEngine game engine, which no registry serves: written for this project from its callers. */
package org.andengine.entity.shape;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;

/** An entity that can be touched: a touch area of its scene-space box. */
public abstract class Shape extends Entity implements ITouchArea {
	public Shape(float pX, float pY, float pWidth, float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	/** Whether the scene point lies in this shape's scene-space box (size times scale, no rotation). */
	@Override
	public boolean contains(float pX, float pY) {
		// Ignores rotation, unlike AndEngine, whose test turns with the shape.
		final float[] box = getSceneBox(this);
		return pX >= box[0] && pX <= box[2] && pY >= box[1] && pY <= box[3];
	}

	/** Does not take the touch; subclasses override it. */
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		return false;
	}
}
