/* Stand-in for the AndEngine game engine, which no registry serves: written for this project from its callers. */
package org.andengine.opengl.font;

import android.graphics.Typeface;

import org.andengine.opengl.texture.TextureManager;

public class FontFactory {
	/** The texture size is not used: no glyphs are drawn into a texture. */
	public static Font create(final FontManager pFontManager, final TextureManager pTextureManager, final int pTextureWidth, final int pTextureHeight, final Typeface pTypeface, final float pSize) {
		return new Font(pFontManager, pTypeface, pSize);
	}
}
