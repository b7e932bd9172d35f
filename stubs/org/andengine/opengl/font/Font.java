/* Stand-in for the AndEngine game engine, which no registry serves: written for this project from its callers. */
package org.andengine.opengl.font;

import android.graphics.Typeface;

/** A typeface at a size. Nothing is rasterised: a line is as high as the size. */
public class Font implements IFont {
	private final FontManager mFontManager;
	private final Typeface mTypeface;
	private final float mSize;

	public Font(final FontManager pFontManager, final Typeface pTypeface, final float pSize) {
		this.mFontManager = pFontManager;
		this.mTypeface = pTypeface;
		this.mSize = pSize;
	}

	@Override
	public float getLineHeight() {
		return this.mSize;
	}

	public void load() {
		this.mFontManager.loadFont(this);
	}
}
