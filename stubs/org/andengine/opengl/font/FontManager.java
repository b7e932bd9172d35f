/* Stand-in for the AndEngine game engine, which no registry serves: written for this project from its callers. */
package org.andengine.opengl.font;

import java.util.ArrayList;

/** Keeps the fonts that were loaded. Nothing is rasterised. */
public class FontManager {
	private final ArrayList<Font> mFontsLoaded = new ArrayList<Font>();

	public FontManager() {
	}

	public void loadFont(final Font pFont) {
		if (!this.mFontsLoaded.contains(pFont)) {
			this.mFontsLoaded.add(pFont);
		}
	}
}
