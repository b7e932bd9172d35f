/*
 * Builds a physics rag doll from a torso sprite and three limb sprites (head, arm, leg). Each part
 * gets its own dynamic Box2D body, tied to its sprite by a physics connector, and the limbs are
 * pinned to the torso with angle-limited revolute joints. The constructor only stores textures,
 * scene and timing, so CreateBody must run once before the doll moves. Teardown is split into
 * DestroyAllJoint and DestroyBody, which find the bodies through the connectors registered in the
 * scene's physics world. Apart from the physics, a timer marks the doll dead after its lifetime,
 * which the owner polls through update and isDead.
 */
package com.mellenex.tiledmap;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.mellenex.scene.GameScene;

import java.util.HashMap;

import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class RagDollSprite extends Sprite {
	private Body mMainBody;
		
	private Body mHeadBody;
	private Sprite mHeadSprite;
	private Joint mJointHeadBody = null;
		
	private Body mArmBody;
	private Sprite mArmSprite;
	private Joint mJointArmBody = null;
		
	private Body mLegBody;
	private Sprite mLegSprite;
	private Joint mJointLegBody = null;
	
	private ITextureRegion mBodytextureRegion;
	private ITextureRegion mHeadtextureRegion;
	private ITextureRegion mArmtextureRegion;
	private ITextureRegion mLegtextureRegion;
	private VertexBufferObjectManager mVertexBufferObjectManager;	
	private GameScene mScene;
	/**
	 * Static, so each constructor call replaces the map for every instance; the four bodies of one
	 * doll share one map, and each put overwrites the same "type" key.
	 */
	private static HashMap<String, String> userData;
	
	/**
	 * Milliseconds; lifeTime defaults to 3000 and creationTime is the clock reading the countdown
	 * starts from.
	 */
	private long lifeTime,creationTime;
	private int type;
	private boolean dead = false;

	public RagDollSprite(float px, float py, ITextureRegion bodytextureRegion, ITextureRegion headtextureRegion,ITextureRegion armtextureRegion,ITextureRegion legtextureRegion ,GameScene pscene,VertexBufferObjectManager pVertexBufferObjectManager) {		
		super(px, py, bodytextureRegion, pVertexBufferObjectManager);
		mBodytextureRegion=bodytextureRegion;
		mHeadtextureRegion=headtextureRegion;
		mArmtextureRegion=armtextureRegion;
		mLegtextureRegion=legtextureRegion;
		mVertexBufferObjectManager=pVertexBufferObjectManager;				
		mScene=pscene;
		userData=new HashMap<String, String>();
		lifeTime = 3000;
		creationTime = System.currentTimeMillis();
	}
		
	/**
	 * All four bodies are created before any joint, because each joint anchor is read from a body
	 * position.
	 */
	public void CreateBody()
	{
		RevoluteJointDef jd=new RevoluteJointDef();
		mMainBody = PhysicsFactory.createBoxBody(mScene.mPhysicsWorld, this, BodyDef.BodyType.DynamicBody, GameScene.OBJECT_BODYOTHER_FIXTURE_DEF);
		mScene.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(this, mMainBody, true, true));
		userData.put("type", "doll");			
		mMainBody.setUserData(userData);
		
		mHeadSprite=new Sprite(0,0,mHeadtextureRegion, mVertexBufferObjectManager);
		// The head sits above the torso centre: a 40x60 torso at (100, 200) with a 30-pixel-high
		// head gives (120, 200+30+15) = (120, 245).
		mHeadSprite.setPosition(this.getX()+this.getWidth()*0.5f, this.getY()+this.getHeight()*0.5f+mHeadSprite.getHeight()*0.5f);
		mScene.attachChild(mHeadSprite);
				
		mHeadBody = PhysicsFactory.createCircleBody(mScene.mPhysicsWorld, mHeadSprite, BodyDef.BodyType.DynamicBody, GameScene.OBJECT_BODYOTHER_FIXTURE_DEF);
		mScene.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mHeadSprite, mHeadBody, true, true));
		userData.put("type", "doll");			
		mHeadBody.setUserData(userData);
		mHeadSprite.setVisible(true);
				
		mArmSprite=new Sprite(0,0,mArmtextureRegion, mVertexBufferObjectManager);
		// Same centring as the head, lowered by 5 pixels.
		mArmSprite.setPosition(this.getX()+(this.getWidth())*0.5f, -5+this.getY()+this.getHeight()*0.5f+mArmSprite.getHeight()*0.5f);
		mScene.attachChild(mArmSprite);
				
		mArmBody = PhysicsFactory.createBoxBody(mScene.mPhysicsWorld, mArmSprite, BodyDef.BodyType.DynamicBody, GameScene.OBJECT_BODYOTHER_FIXTURE_DEF);
		mScene.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mArmSprite, mArmBody, true, true));
		userData.put("type", "doll");			
		mArmBody.setUserData(userData);
		
		mLegSprite=new Sprite(0,0,mLegtextureRegion, mVertexBufferObjectManager);
		// The leg goes below: the same 60-high torso at y 200 with a 20-high leg gives 200-30-10 =
		// 160.
		mLegSprite.setPosition(this.getX()+(this.getWidth())*0.5f, this.getY()-this.getHeight()*0.5f-mLegSprite.getHeight()*0.5f);
		mScene.attachChild(mLegSprite);
				
		// Only the leg uses the leg fixture definition; the other three parts share the common
		// one.
		mLegBody = PhysicsFactory.createBoxBody(mScene.mPhysicsWorld, mLegSprite, BodyDef.BodyType.DynamicBody, GameScene.OBJECT_BODYLEG_FIXTURE_DEF);
		mScene.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mLegSprite, mLegBody, true, true));
		userData.put("type", "doll");			
		mLegBody.setUserData(userData);
				
		// One definition serves all three joints: enableLimit stays true, while the limits and the
		// initialize call (bodies and world anchor) are reset before each createJoint.
		jd.enableLimit=true;		
		jd.lowerAngle=(float) (-40*Math.PI/180);
		jd.upperAngle=(float) (40*Math.PI/180);
		// The head pivots on the centre of the torso's top edge, within plus or minus 40 degrees
		// given in radians.
		jd.initialize(mMainBody, mHeadBody, getTopPoint(this,mMainBody));
		mJointHeadBody=mScene.mPhysicsWorld.createJoint(jd);
				
		jd.lowerAngle=(float) (15*Math.PI/180);
		jd.upperAngle=(float) (45*Math.PI/180);
		// The arm pivots at its own bottom edge rather than at a point on the torso, and swings
		// only between 15 and 45 degrees.
		jd.initialize(mMainBody, mArmBody, getBottomPoint(mArmSprite, mArmBody));
		mJointArmBody=mScene.mPhysicsWorld.createJoint(jd);
				
		jd.lowerAngle=(float) (-85*Math.PI/180);
		jd.upperAngle=(float) (130*Math.PI/180);
		// The leg pivots on the torso's bottom edge and has the widest range, -85 to 130 degrees.
		jd.initialize(mMainBody, mLegBody, getBottomPoint(this, mMainBody));
		mJointLegBody=mScene.mPhysicsWorld.createJoint(jd);
	}
		
	/**
	 * Removes the connector and body for each of the four sprites, and detaches the limb sprites
	 * from the scene. Sprites without a registered connector are skipped.
	 */
	public void DestroyBody()
	{
		PhysicsConnector facePhysicsConnector = this.mScene.mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(this);
		if (facePhysicsConnector != null) {
			mScene.mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
			mScene.mPhysicsWorld.destroyBody(facePhysicsConnector.getBody());
		}
		
		facePhysicsConnector = this.mScene.mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(mHeadSprite);
		if (facePhysicsConnector != null) {
			mScene.mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
			mScene.mPhysicsWorld.destroyBody(facePhysicsConnector.getBody());
			mHeadSprite.detachSelf();
		}
		
		facePhysicsConnector = this.mScene.mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(mArmSprite);
		if (facePhysicsConnector != null) {
			mScene.mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
			mScene.mPhysicsWorld.destroyBody(facePhysicsConnector.getBody());
			mArmSprite.detachSelf();
		}
		
		facePhysicsConnector = this.mScene.mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(mLegSprite);
		if (facePhysicsConnector != null) {
			mScene.mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
			mScene.mPhysicsWorld.destroyBody(facePhysicsConnector.getBody());
			mLegSprite.detachSelf();
		}
	}
	
	/**
	 * Box2D removes a body's joints together with the body, so this belongs before DestroyBody.
	 */
	public void DestroyAllJoint(){
		if(mJointHeadBody!=null)
			mScene.mPhysicsWorld.destroyJoint(mJointHeadBody);
		if(mJointArmBody!=null)
			mScene.mPhysicsWorld.destroyJoint(mJointArmBody);
		if(mJointLegBody!=null)
			mScene.mPhysicsWorld.destroyJoint(mJointLegBody);
	}
		
	// Sprite sizes are in pixels; dividing by 32 converts them to physics units.
	Vector2 getLeftPoint(Sprite sprite,Body body)
	{
		// Half-extents in meters, so a 64x64 sprite gives w = h = 1; the point returned is the
		// body position offset by (-w, +h).
		float w=sprite.getWidth()*0.5f/PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
		float h=sprite.getHeight()*0.5f/PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;		
		final Vector2 pnt=body.getPosition();
		pnt.x-=w;
		pnt.y+=h;
		return pnt;
	}
	
	Vector2 getRightPoint(Sprite sprite,Body body)
	{
		// Mirror of getLeftPoint: the body position offset by (+w, +h).
		float w=sprite.getWidth()*0.5f/PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
		float h=sprite.getHeight()*0.5f/PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;		
		final Vector2 pnt=body.getPosition();
		pnt.x+=w;
		pnt.y+=h;
		return pnt;
	}
	
	Vector2 getTopPoint(Sprite sprite,Body body)
	{		
		// Offsets the body position by half the sprite height along +y, giving the centre of that
		// edge.
		float h=sprite.getHeight()*0.5f/PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;		
		final Vector2 pnt=body.getPosition();		
		pnt.y+=h;
		return pnt;
	}
	
	Vector2 getBottomPoint(Sprite sprite,Body body)
	{		
		// Offsets the body position by half the sprite height along -y.
		float h=sprite.getHeight()*0.5f/PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;		
		final Vector2 pnt=body.getPosition();		
		pnt.y-=h;
		return pnt;
	}

	/**
	 * Once lifeTime milliseconds have passed since creationTime, this sets dead; unlike setDead it
	 * leaves the sprite visible.
	 */
	public void update(){
		if (System.currentTimeMillis()
				- creationTime >= lifeTime) {
			if (!dead)
				dead = true;
		}
	}
	public void setDead() {
		dead = true;
		setVisible(false);
	}
	public boolean isDead() {
		return dead;
	}

	public void resetDead() {
		dead = false;
	}
	
	/**
	 * Restarts the countdown and restores full opacity, but does not clear dead, so a reused doll
	 * also needs resetDead.
	 */
	public void renewTime() {
		creationTime = System.currentTimeMillis();
		setAlpha(1.0f);
	}
	
	public void setLifeTime(int time) {
		lifeTime = time;
	}
	
	public void setType(int t) {
		type = t;
	}
	
	public int getType() {
		return type;
	}
	
}
