/* Stand-in for the AndEngine game engine, which no registry serves: written for this project from its callers. */
package org.andengine.engine.options.resolutionpolicy;

/** How the render surface would be sized; nothing is rendered, so nothing reads it. */
public interface IResolutionPolicy {
}
