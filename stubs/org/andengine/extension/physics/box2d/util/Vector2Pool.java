/* Stand-in for the AndEngine game engine, which no registry serves: written for this project from its callers. */
package org.andengine.extension.physics.box2d.util;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

/** Reuses Vector2 instances: obtain one, use it, recycle it. */
public class Vector2Pool {
	private static final ArrayList<Vector2> sAvailable = new ArrayList<Vector2>();

	public static synchronized Vector2 obtain() {
		if (sAvailable.isEmpty()) {
			return new Vector2();
		}
		return sAvailable.remove(sAvailable.size() - 1).setZero();
	}

	public static Vector2 obtain(final float pX, final float pY) {
		return obtain().set(pX, pY);
	}

	public static synchronized void recycle(final Vector2 pVector2) {
		sAvailable.add(pVector2);
	}
}
