/* Stand-in for the AndEngine game engine, which no registry serves: written for this project from its callers. */
package org.andengine.opengl.vbo;

/** Nothing is drawn here, so there are no buffers to manage; the type is handed around as is. */
public class VertexBufferObjectManager {
}
