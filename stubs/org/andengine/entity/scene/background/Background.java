/* Stand-in for the AndEngine game engine, which no registry serves: written for this project from its callers. */
package org.andengine.entity.scene.background;

/** The colour behind a scene; nothing is drawn. */
public class Background {
	public Background(float pRed, float pGreen, float pBlue) {
	}
}
