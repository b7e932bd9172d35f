/* Stand-in for the AndEngine game engine, which no registry serves: written for this project from its callers. */
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Opens each image asset and takes its size from the PNG header; no pixels are decoded.
 */
public class BitmapTextureAtlasTextureRegionFactory {
	private static final byte[] PNG_SIGNATURE = { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n' };

	private static String sAssetBasePath = "";

	/**
	 * Unlike AndEngine, which refuses a base path that is neither empty nor ends with '/', this
	 * stub takes any value.
	 */
	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	/**
	 * The atlas argument is ignored here, while AndEngine adds the image to that atlas for
	 * packing.
	 */
	public static ITextureRegion createFromAsset(final BuildableBitmapTextureAtlas pBuildableBitmapTextureAtlas, final Context pContext, final String pAssetPath) {
		final int[] size = readPNGSize(pContext, sAssetBasePath + pAssetPath);
		return new TextureRegion(size[0], size[1]);
	}

	public static ITiledTextureRegion createTiledFromAsset(final BuildableBitmapTextureAtlas pBuildableBitmapTextureAtlas, final Context pContext, final String pAssetPath, final int pTileColumns, final int pTileRows) {
		final int[] size = readPNGSize(pContext, sAssetBasePath + pAssetPath);
		return new TiledTextureRegion(size[0], size[1], pTileColumns, pTileRows);
	}

	/** The width and height are the first two big-endian ints of the IHDR chunk: bytes 16..23. */
	private static int[] readPNGSize(final Context pContext, final String pPath) {
		final byte[] header = new byte[24];
		try (InputStream in = pContext.getAssets().open(pPath)) {
			int read = 0;
			while (read < header.length) {
				final int count = in.read(header, read, header.length - read);
				if (count < 0) {
					break;
				}
				read += count;
			}
			if (read < header.length || !isPNG(header)) {
				throw new IllegalArgumentException("Not a PNG image: " + pPath);
			}
		} catch (final IOException e) {
			throw new IllegalArgumentException("Cannot open image asset: " + pPath, e);
		}
		return new int[] { readInt(header, 16), readInt(header, 20) };
	}

	private static boolean isPNG(final byte[] pHeader) {
		for (int i = 0; i < PNG_SIGNATURE.length; i++) {
			if (pHeader[i] != PNG_SIGNATURE[i]) {
				return false;
			}
		}
		return pHeader[12] == 'I' && pHeader[13] == 'H' && pHeader[14] == 'D' && pHeader[15] == 'R';
	}

	private static int readInt(final byte[] pBytes, final int pOffset) {
		return ((pBytes[pOffset] & 0xFF) << 24) | ((pBytes[pOffset + 1] & 0xFF) << 16) | ((pBytes[pOffset + 2] & 0xFF) << 8) | (pBytes[pOffset + 3] & 0xFF);
	}
}
