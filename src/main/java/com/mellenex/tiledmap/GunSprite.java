package com.mellenex.tiledmap;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A weapon held by the player, with its ammunition, damage, cool-down and the offsets at which it
 * is held and its bullets start.
 */
public class GunSprite extends Sprite {

	private boolean showBulletShell;
	private int bullet, maxBullet;
	private float jumpAngle;
	// Offsets from the player: dx1 facing right, dx2 facing left.
	private float dx1, dx2, dy;
	private float bulletdx1, bulletdy1, bulletdx2, bulletdy2;
	private float gunfireDy;
	private long cooldown;
	private float power, maxPower;
	// The damage before double damage began, restored by resetPower.
	private float powerBeforeDouble;
	private boolean powerDoubled = false;
	// Milliseconds a bullet lives when the gun sets no other time.
	private float bulletLifetime = 1500;
	private boolean bulletPenetrate;

	public GunSprite(float px, float py, ITextureRegion textureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(px, py, textureRegion, pVertexBufferObjectManager);
	}

	/**
	 * maxBullet is 0 until setMaxBullet(), so a refill before that empties the gun.
	 */
	public void refillBullet() {
		bullet = maxBullet;
	}

	/**
	 * Doubles the damage; a second pick-up while it lasts keeps it at double.
	 */
	public void doublePower() {
		if (!powerDoubled) {
			powerBeforeDouble = power;
			powerDoubled = true;
		}
		// The value comes from powerBeforeDouble, not power, so pick-ups do not stack. Power 10
		// gives 20, and a second pick-up gives 20 again.
		power = powerBeforeDouble * 2;
	}

	/**
	 * Nothing happens when not doubled. A setPower() made while doubled is lost here, since power
	 * goes back to the value saved before doubling.
	 */
	public void resetPower() {
		if (powerDoubled) {
			power = powerBeforeDouble;
			powerDoubled = false;
		}
	}

	public boolean getShowBulletShell() {
		return showBulletShell;
	}

	public void setShowBulletShell(final boolean show) {
		showBulletShell = show;
	}

	public int getBullet() {
		return bullet;
	}

	/**
	 * The count is not limited by maxBullet.
	 */
	public void setBullet(final int b) {
		bullet = b;
	}

	public void setMaxBullet(final int b) {
		maxBullet = b;
	}

	public float getJumpAngle() {
		return jumpAngle;
	}

	public void setJumpAngle(final float angle) {
		jumpAngle = angle;
	}

	public float getDx1() {
		return dx1;
	}

	public void setDx1(final float d) {
		dx1 = d;
	}

	public float getDx2() {
		return dx2;
	}

	public void setDx2(final float d) {
		dx2 = d;
	}

	public float getDy() {
		return dy;
	}

	public void setDy(final float d) {
		dy = d;
	}

	public float getBulletdx1() {
		return bulletdx1;
	}

	public void setBulletdx1(final float d) {
		bulletdx1 = d;
	}

	public float getBulletdy1() {
		return bulletdy1;
	}

	public void setBulletdy1(final float d) {
		bulletdy1 = d;
	}

	public float getBulletdx2() {
		return bulletdx2;
	}

	public void setBulletdx2(final float d) {
		bulletdx2 = d;
	}

	public float getBulletdy2() {
		return bulletdy2;
	}

	public void setBulletdy2(final float d) {
		bulletdy2 = d;
	}

	public float getGunfireDy() {
		return gunfireDy;
	}

	public void setGunfireDy(final float d) {
		gunfireDy = d;
	}

	public long getCooldown() {
		return cooldown;
	}

	public void setCooldown(final long c) {
		cooldown = c;
	}

	public float getPower() {
		return power;
	}

	/**
	 * While doubled, a value set here is replaced by the next doublePower() or resetPower().
	 */
	public void setPower(final float p) {
		power = p;
	}

	public void setMaxPower(final float p) {
		maxPower = p;
	}

	public float getBulletLifetime() {
		return bulletLifetime;
	}

	public void setBulletLifetime(final float time) {
		bulletLifetime = time;
	}

	public boolean getBulletPenetrate() {
		return bulletPenetrate;
	}

	public void setBulletPenetrate(final boolean penetrate) {
		bulletPenetrate = penetrate;
	}
}
