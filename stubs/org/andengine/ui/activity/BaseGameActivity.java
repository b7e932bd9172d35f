/* Stand-in for the AndEngine game engine, which no registry serves: written for this project from its callers. */
package org.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import java.io.IOException;

import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.IGameInterface;

/**
 * An activity that brings the game up in onCreate: engine options, engine, a plain View as render
 * surface whose touches go to the engine, then resources, scene (set on the engine) and populating
 * the scene, one after the other. The engine runs while the activity is resumed.
 */
public abstract class BaseGameActivity extends Activity implements IGameInterface {
	protected Engine mEngine;

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		mEngine = onCreateEngine(onCreateEngineOptions());
		final View renderSurfaceView = new View(this);
		renderSurfaceView.setOnTouchListener(mEngine);
		setContentView(renderSurfaceView);
		try {
			// AndEngine runs these steps once the render surface exists, not within onCreate.
			onCreateResources(this::onResourcesCreated);
		} catch (IOException e) {
			throw new IllegalStateException("Creating the resources failed.", e);
		}
	}

	private void onResourcesCreated() {
		try {
			onCreateScene(this::onSceneCreated);
		} catch (IOException e) {
			throw new IllegalStateException("Creating the scene failed.", e);
		}
	}

	private void onSceneCreated(Scene pScene) {
		mEngine.setScene(pScene);
		try {
			// This finished callback does nothing; AndEngine goes on to onGameCreated.
			onPopulateScene(pScene, () -> {
			});
		} catch (IOException e) {
			throw new IllegalStateException("Populating the scene failed.", e);
		}
	}

	@Override
	public Engine onCreateEngine(EngineOptions pEngineOptions) {
		return new Engine(pEngineOptions);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mEngine.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mEngine.stop();
	}

	public TextureManager getTextureManager() {
		return mEngine.getTextureManager();
	}

	public FontManager getFontManager() {
		return mEngine.getFontManager();
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return mEngine.getVertexBufferObjectManager();
	}

	/** Runs pRunnable at the start of the engine's next frame. */
	public void runOnUpdateThread(Runnable pRunnable) {
		mEngine.runOnUpdateThread(pRunnable);
	}
}
