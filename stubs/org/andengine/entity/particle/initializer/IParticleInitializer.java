/* Stand-in for the AndEngine game engine, which no registry serves: written for this project from its callers. */
package org.andengine.entity.particle.initializer;

import org.andengine.entity.IEntity;

/** What a new particle would start with; particles are not made, so it holds nothing. */
public interface IParticleInitializer<T extends IEntity> {
}
