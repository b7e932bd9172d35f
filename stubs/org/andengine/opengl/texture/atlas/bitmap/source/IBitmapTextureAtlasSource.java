/* Stand-in for the AndEngine game engine, which no registry serves: written for this project from its callers. */
package org.andengine.opengl.texture.atlas.bitmap.source;

/** The kind of source a bitmap atlas is built from; used as a type argument only. */
public interface IBitmapTextureAtlasSource {
}
