/* Stand-in for the AndEngine game engine, which no registry serves: written for this project from its callers. */
package org.andengine.util.adt.pool;

import java.util.ArrayList;

public abstract class GenericPool<T> {
	private final ArrayList<T> mAvailableItems = new ArrayList<T>();

	protected abstract T onAllocatePoolItem();

	/** A recycled item if there is one, else a newly allocated one. */
	public synchronized T obtainPoolItem() {
		if (mAvailableItems.isEmpty()) {
			return onAllocatePoolItem();
		}
		return mAvailableItems.remove(mAvailableItems.size() - 1);
	}

	public synchronized void recyclePoolItem(T pItem) {
		// A null item is kept here; AndEngine throws IllegalArgumentException.
		mAvailableItems.add(pItem);
	}

}
