/* Stand-in for the AndEngine game engine, which no registry serves: written for this project from its callers. */
package org.andengine.extension.tmx;

import java.util.ArrayList;

public class TMXObjectGroup {
	private final ArrayList<TMXProperty> mTMXObjectGroupProperties;
	private final ArrayList<TMXObject> mTMXObjects;

	/**
	 * Name dropped here; AndEngine keeps it.
	 */
	public TMXObjectGroup(final String pName, final ArrayList<TMXProperty> pTMXObjectGroupProperties, final ArrayList<TMXObject> pTMXObjects) {
		this.mTMXObjectGroupProperties = pTMXObjectGroupProperties;
		this.mTMXObjects = pTMXObjects;
	}

	public ArrayList<TMXProperty> getTMXObjectGroupProperties() {
		return this.mTMXObjectGroupProperties;
	}

	public ArrayList<TMXObject> getTMXObjects() {
		return this.mTMXObjects;
	}
}
