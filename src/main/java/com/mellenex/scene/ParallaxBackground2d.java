package com.mellenex.scene;

import java.util.ArrayList;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.background.Background;

/**
 * Background of layers that shift with the parallax value, each by its own factor, so far layers
 * move slower than near ones. A repeating layer wraps around every width (or height) of its entity.
 */
public class ParallaxBackground2d extends Background {

	private final ArrayList<ParallaxBackground2dEntity> mParallaxEntities = new ArrayList<ParallaxBackground2dEntity>();

	public ParallaxBackground2d(float pRed, float pGreen, float pBlue) {
		super(pRed, pGreen, pBlue);
	}

	public void attachParallaxEntity(ParallaxBackground2dEntity pParallaxEntity) {
		mParallaxEntities.add(pParallaxEntity);
	}

	/**
	 * The values are absolute, not steps. Each call places every layer relative to its starting
	 * position.
	 */
	public void setParallaxValue(float pParallaxValueX, float pParallaxValueY) {
		for (ParallaxBackground2dEntity parallaxEntity : mParallaxEntities) {
			parallaxEntity.shift(pParallaxValueX, pParallaxValueY);
		}
	}

	public static class ParallaxBackground2dEntity {
		private final float mParallaxFactorX, mParallaxFactorY;
		private final IEntity mEntity;
		private final boolean mRepeatX, mRepeatY;
		private final float mX, mY;

		public ParallaxBackground2dEntity(float pParallaxFactorX, float pParallaxFactorY, IEntity pEntity,
				boolean pRepeatX, boolean pRepeatY) {
			mParallaxFactorX = pParallaxFactorX;
			mParallaxFactorY = pParallaxFactorY;
			mEntity = pEntity;
			mRepeatX = pRepeatX;
			mRepeatY = pRepeatY;
			// The start position is taken once, here. Moving the entity elsewhere is undone by the
			// next shift.
			mX = pEntity.getX();
			mY = pEntity.getY();
		}

		private void shift(float pParallaxValueX, float pParallaxValueY) {
			// A value of 300 with factor 0.5 gives dx 150. A repeating layer 100 wide then shifts
			// by 50.
			float dx = pParallaxValueX * mParallaxFactorX;
			float dy = pParallaxValueY * mParallaxFactorY;
			if (mRepeatX) {
				// Java's % keeps the sign of dx, so a negative shift wraps into (-width, 0]. A
				// width of 0 gives NaN.
				dx %= mEntity.getWidth();
			}
			if (mRepeatY) {
				dy %= mEntity.getHeight();
			}
			mEntity.setPosition(mX + dx, mY + dy);
		}
	}
}
