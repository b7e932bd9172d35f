/*
 * Box2D contact listener that acts only when two fixtures start touching: it reads each body's
 * type from its user data and, when one side is a wall, plays the landing sound for the other.
 */
package com.mellenex.scene;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.mellenex.manager.SFXManager;
import com.zombiewar3.activity.GameActivity;

import java.util.Map;

/**
 * Plays the landing sounds: a shell, an item or a thrown bomb touching a wall.
 */
public class WorldContact implements ContactListener {

	/**
	 * The activity is accepted but not stored.
	 */
	public WorldContact(GameActivity pActivity) {
	}

	@Override
	public void beginContact(Contact contact) {
		final String typeA = getType(contact.getFixtureA().getBody());
		final String typeB = getType(contact.getFixtureB().getBody());
		// Side A wins when both are walls, so a wall hitting a wall plays nothing; with no wall on
		// either side nothing plays.
		if (isWall(typeA)) {
			playLandingSound(typeB);
		} else if (isWall(typeB)) {
			playLandingSound(typeA);
		}
	}

	@Override
	public void endContact(Contact contact) {
	}

	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {
	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {
	}

	// Bodies carry a map whose "type" entry names their kind; walls are "wall" and "wall2".
	private static String getType(Body body) {
		final Object userData = body.getUserData();
		// Bodies without map user data give null, which matches neither a wall nor any sound type.
		return userData instanceof Map ? (String) ((Map<?, ?>) userData).get("type") : null;
	}

	private static boolean isWall(String type) {
		return "wall".equals(type) || "wall2".equals(type);
	}

	private static void playLandingSound(String type) {
		// Any type other than these three, including null, is ignored.
		if ("shell".equals(type)) {
			SFXManager.playsShellSound(1.0f, 1.0f);
		} else if ("item".equals(type)) {
			SFXManager.playsItemFalldownSound(1.0f, 1.0f);
		} else if ("bomb".equals(type)) {
			SFXManager.playsBombdropSound(1.0f, 1.0f);
		}
	}
}
