/* Stand-in for the AndEngine game engine, which no registry serves: written for this project from its callers. */
package org.andengine.util.modifier;

public interface IModifier<T> {
	/** Starts the modifier over. */
	void reset();

	boolean isFinished();

	/**
	 * Advances the modifier on pItem by at most pSecondsElapsed.
	 * @return the seconds it used; less than given when it finished on the way.
	 */
	float onUpdate(float pSecondsElapsed, T pItem);

	interface IModifierListener<T> {
		void onModifierStarted(IModifier<T> pModifier, T pItem);

		void onModifierFinished(IModifier<T> pModifier, T pItem);
	}
}
