/* Stand-in for the AndEngine game engine, which no registry serves: written for this project from its callers. */
package org.andengine.entity.particle.emitter;

public class PointParticleEmitter implements IParticleEmitter {
	/**
	 * The centre is not kept in this stub; AndEngine spawns particles at it.
	 */
	public PointParticleEmitter(final float pCenterX, final float pCenterY) {
	}

	public void setCenterX(final float pCenterX) {
	}

	public void setCenter(final float pCenterX, final float pCenterY) {
	}
}
