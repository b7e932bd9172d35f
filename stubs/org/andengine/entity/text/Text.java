/* Stand-in for the AndEngine game engine, which no registry serves: written for this project from its callers. */
package org.andengine.entity.text;

import org.andengine.entity.shape.Shape;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A line of text. Nothing is rasterised: each character counts half the font's line height in
 * width, and the height is the line height.
 */
public class Text extends Shape {
	private final IFont mFont;
	private CharSequence mText;

	public Text(float pX, float pY, IFont pFont, CharSequence pText, int pCharactersMaximum, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pText.length() * pFont.getLineHeight() * 0.5f, pFont.getLineHeight());
		mFont = pFont;
		mText = pText;
	}

	public CharSequence getText() {
		return mText;
	}

	/**
	 * Unlimited here; AndEngine throws past the character maximum.
	 */
	public void setText(CharSequence pText) {
		mText = pText;
		setWidth(pText.length() * mFont.getLineHeight() * 0.5f);
	}
}
