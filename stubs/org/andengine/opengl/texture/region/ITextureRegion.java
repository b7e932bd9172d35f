/* Stand-in for the AndEngine game engine, which no registry serves: written for this project from its callers. */
package org.andengine.opengl.texture.region;

public interface ITextureRegion {
	/** Width in pixels; for a tiled region, the width of one tile. */
	float getWidth();

	/** Height in pixels; for a tiled region, the height of one tile. */
	float getHeight();
}
