/* Stand-in for the AndEngine game engine, which no registry serves: written for this project from its callers. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.EaseLinear;

/** Only lets its time pass. */
public class DelayModifier extends DurationEntityModifier {
	public DelayModifier(float pDuration) {
		super(pDuration, EaseLinear.getInstance(), null);
	}

	@Override
	protected void onSetValue(IEntity pItem, float pPercentage) {
	}
}
