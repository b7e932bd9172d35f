/* Stand-in for a PhysicsEditor shape loader (CodeAndWeb), which no registry serves: written for this project from its callers. */
package com.codeandweb.physicseditor;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.entity.IEntity;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;

/**
 * Reads no shape files: every name gets a dynamic box of the shape's scaled size at its centre in
 * the scene, with the fixture of the game's BODY pieces (category 0x0010), which land on its WALL
 * (mask 0x0001).
 */
public class PhysicsEditorShapeLibrary {
	private static final FixtureDef BODY_PIECE_FIXTURE_DEF = PhysicsFactory.createFixtureDef(1, 0.3f, 0.1f, false, (short) 0x0010, (short) 0x0001, (short) 0);

	public PhysicsEditorShapeLibrary() {
	}

	public Body createBody(final String pName, final IEntity pShape, final PhysicsWorld pPhysicsWorld) {
		return PhysicsFactory.createBoxBody(pPhysicsWorld, pShape, BodyType.DynamicBody, BODY_PIECE_FIXTURE_DEF);
	}
}
