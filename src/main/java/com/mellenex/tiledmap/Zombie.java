/*
 * Walking zombie sprite whose horizontal motion and animation follow three state flags: moving,
 * running and eating. The owner calls update every frame; at most once per 50 ms it steps x by
 * xSpeed times Speed, doubled when running. The setters switch animation frames (0 to 4 walking, 5
 * to 7 eating) and clear the other flags. Direction changes flip the texture and the sign of
 * xSpeed.
 */
package com.mellenex.tiledmap;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Zombie extends AnimatedSprite {

	private boolean isdead = false;
	private boolean running = false;
	
	private boolean moving = true;
	private boolean eating = false;

	private boolean wasScared = true;

	private float Speed = 2;
	private float xSpeed = 1;
	
	private long pauseTime = 0;

	public enum ZombieActionType {
		RUNNING, EATING, MOVING
	}

	private final long lifeTime = 20000;
	private long creationTime;
	private float life = 100;

	private boolean facetoleft = true;

	private int type = 1;

	public Zombie(float px, float py, ITiledTextureRegion textureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(px, py, textureRegion, pVertexBufferObjectManager);

		creationTime = System.currentTimeMillis();

		// facetoleft is always true here, so every new zombie starts with xSpeed -1 and no flip.
		if (facetoleft) {
			xSpeed = -1;
		} else {
			xSpeed = 1;
			this.setFlippedHorizontal(true);
		}

		final long[] walkAni = new long[] { 50, 50, 50, 50, 50 };

		animate(walkAni, 0, 4, true);
	}

	public void initDefaultAnimate() {
		// Frame time shrinks as Speed grows: Speed 2 gives 125 ms per frame, and Speed 4 gives 62
		// after the int cast.
		final long ztime = (int) (250 / Speed);
		final long[] walkAni = new long[] { ztime, ztime, ztime, ztime, ztime };

		animate(walkAni, 0, 4, true);
	}

	public float getLife() {
		return life;
	}

	public void setLife(final float mlife) {
		this.life = mlife;
	}

	public float getSpeed() {
		return Speed;
	}

	public void setSpeed(final float speed) {
		Speed = speed;
	}

	public void update() {
		float currX = this.getX();
		final float currY = this.getY();

		// creationTime doubles as the step timer, so after the first step it holds the time of the
		// last step. Facing left with Speed 2, each step moves -2 pixels, or -4 when running.
		if (System.currentTimeMillis() - creationTime >= 50) {
			creationTime = System.currentTimeMillis();

			if (moving) {
				currX += xSpeed * Speed;
				this.setPosition(currX, currY);
			} else if (running) {
				currX += 2 * xSpeed *Speed;
				this.setPosition(currX, currY);
			}

		}
	}

	public boolean isRunning() {
		return running;
	}

	public void setRunning(final boolean running) {
		this.running = running;
		if (running) {
			final long[] walkAni = new long[] { 100, 100, 100, 100, 100 };
			this.animate(walkAni, 0, 4, true);
			eating = false;
			moving = false;
		}
	}

	public boolean isDead() {
		return isdead;
	}

	public void setDead(final boolean dead) {
		isdead = dead;
		if (dead) {
			eating = false;
			moving = false;
			running = false;
			this.stopAnimation(0);
			setVisible(false);
			this.setPosition(5000, -200);
		}
	}

	public boolean isMoving() {
		return moving;
	}

	public boolean isEating() {
		return eating;
	}

	public void setMoving(final boolean moving) {
		this.moving = moving;
		// The walk animation restarts only when leaving eating; setMoving(true) on a zombie that
		// is already walking keeps its current animation.
		if (moving && isEating()) {
			final long[] walkAni = new long[] { 50, 50, 50, 50, 50 };
			this.animate(walkAni, 0, 4, true);
			eating = false;
			running = false;
		}
	}

	public void setEating(final boolean eating) {
		this.eating = eating;
		// Frames 5 to 7 start only when coming from moving, so a running zombie can set eating
		// without changing its animation.
		if (eating && isMoving()) {
			final long[] walkAni = new long[] { 50, 50, 50 };
			this.animate(walkAni, 5, 7, true);
			moving = false;
			running = false;
		}
	}

	public boolean isWasScared() {
		return wasScared;
	}

	public void setWasScared(final boolean wasScared) {
		this.wasScared = wasScared;
	}

	/**
	 * Seconds since creationTime, less pauseTime in ms; while update runs, creationTime is
	 * rewritten each step.
	 */
	public float timeLeft() {
		return (System.currentTimeMillis() - creationTime - pauseTime) / 1000f;
	}

	public float getLifeTime() {
		return 20;
	}

	public long getPauseTime() {
		return pauseTime;
	}

	public void setPauseTime(final long pauseTime) {
		this.pauseTime = pauseTime;
	}
	
	public void addPauseTime(final long pauseTime) {
		this.pauseTime += pauseTime;
	}

	public void startAction(final ZombieActionType type,
			final IAnimationListener listener) {
		if (type == ZombieActionType.RUNNING) {
			final long[] walkAni = new long[] { 50, 50, 50, 50, 50 };
			this.animate(walkAni, 0, 4, true);
		} else if (type == ZombieActionType.EATING) {
			final long[] walkAni = new long[] { 100, 100, 100 };
			// Eating plays frames 5 to 7 three times and reports to listener; the other actions
			// loop frames 0 to 4.
			this.animate(walkAni, 5, 7, 3, listener);
		} else {
			final long[] walkAni = new long[] { 100, 100, 100, 100, 100 };
			this.animate(walkAni, 0, 4, true);
		}
	}

	/**
	 * true means facing left and unflipped; xSpeed stays as it is, so movement direction is set
	 * only by the changeDirection methods.
	 */
	public void setDirection(final boolean dir) {
		this.facetoleft = dir;
		this.setFlippedHorizontal(!dir);
	}

	public void changeDirectionToRight() {
		xSpeed = 1;
		if (facetoleft)
			this.setFlippedHorizontal(true);
		this.facetoleft = false;
	}

	public void changeDirectionToLeft() {
		xSpeed = -1;
		if (!facetoleft)
			this.setFlippedHorizontal(false);
		this.facetoleft = true;
	}

	public void setType(final int t) {
		this.type = t;
	}

	public int getType() {
		return type;
	}

}
