/*
 * Base for every scene: the constructor copies the engine, activity, resources manager and vertex
 * buffer manager from the ResourcesManager singleton into protected fields, then lets the subclass
 * build its content. SceneManager calls disposeScene on the scene it leaves.
 */
package com.mellenex.base;

import com.mellenex.manager.ResourcesManager;
import com.mellenex.manager.SceneManager;
import com.zombiewar3.activity.GameActivity;

import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Scene with the shared engine objects at hand. The constructor builds the scene with createScene().
 */
public abstract class BaseScene extends Scene {
	protected Engine engine;
	protected GameActivity activity;
	protected ResourcesManager resourcesManager;
	protected VertexBufferObjectManager vbom;

	public BaseScene() {
		resourcesManager = ResourcesManager.getInstance();
		engine = resourcesManager.engine;
		activity = resourcesManager.activity;
		vbom = resourcesManager.vbom;
		// Runs inside the super constructor, before the subclass's field initializers, so
		// createScene must not depend on them.
		createScene();
	}

	public abstract void createScene();

	public abstract void onBackKeyPressed();

	public abstract SceneManager.SceneType getSceneType();

	public abstract void disposeScene();
}
