/* Stand-in for the AndEngine game engine, which no registry serves: written for this project from its callers. */
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.Scene;

/** A scene fixed to the camera: its coordinates are the camera's, and it gets touches first. */
public class HUD extends Scene {
}
