/* Stand-in for the AndEngine game engine, which no registry serves: written for this project from its callers. */
package org.andengine.extension.tmx;

import org.andengine.entity.Entity;

/**
 * A tile layer as an entity of its size in pixels, centred on half that size, so that its local
 * coordinates are the scene's. Tiles are not read or drawn.
 */
public class TMXLayer extends Entity {
	public TMXLayer(final String pName, final float pWidth, final float pHeight) {
		super(pWidth * 0.5f, pHeight * 0.5f, pWidth, pHeight);
	}
}
