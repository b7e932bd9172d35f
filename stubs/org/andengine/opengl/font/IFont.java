/* Stand-in for the AndEngine game engine, which no registry serves: written for this project from its callers. */
package org.andengine.opengl.font;

public interface IFont {
	float getLineHeight();
}
