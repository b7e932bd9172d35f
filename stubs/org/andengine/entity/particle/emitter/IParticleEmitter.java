/* Stand-in for the AndEngine game engine, which no registry serves: written for this project from its callers. */
package org.andengine.entity.particle.emitter;

/** Where particles would come from; nothing is spawned or drawn. */
public interface IParticleEmitter {
}
