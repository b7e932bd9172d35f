/* Stand-in for the AndEngine game engine, which no registry serves: written for this project from its callers. */
package org.andengine.entity.particle.modifier;

import org.andengine.entity.IEntity;

/** How a particle would change over its life; particles are not made, so it holds nothing. */
public interface IParticleModifier<T extends IEntity> {
}
