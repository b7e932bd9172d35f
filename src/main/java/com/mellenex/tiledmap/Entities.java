/*
 * Turns objects read from a tiled map into game content. addEntity hands each object's type string
 * to one builder, which creates a sprite or an invisible rectangle, converts its map coordinates
 * and attaches it to a layer of the scene. Both wall types and boxes also get a Box2D body,
 * returned through the static body field so that addEntity can tag it with a map holding the
 * object's type. Walls, houses and boxes go on the scene's first child and the player and zombies
 * on its last; the player also becomes the camera's chase target, while zombies come from the
 * scene's pools and are counted.
 */
package com.mellenex.tiledmap;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.mellenex.base.GameData;
import com.mellenex.manager.ResourcesManager;
import com.mellenex.scene.GameScene;
import com.zombiewar3.activity.GameActivity;

import java.util.HashMap;
import java.util.Random;

import org.andengine.entity.Entity;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.util.modifier.ease.EaseSineInOut;

public class Entities 
{
	/**
	 * Scratch state shared between addEntity and the builders: it is reset on each call, set by
	 * any builder that makes a body, then read back by addEntity.
	 */
	private static Body body;
	private static HashMap<String, String> userData;
    private static Random mRandom;

	/**
	 * Typed as Object, but pType.equals still compares the strings by content, so a map type of
	 * wall matches.
	 */
	public static final Object LEVEL_TYPE_WALL = "wall";
	public static final Object LEVEL_TYPE_WALL2 = "wall2";
	
	public static final Object LEVEL_TYPE_HOUSE1 = "house1";
	public static final Object LEVEL_TYPE_HOUSE2 = "house2";
	public static final Object LEVEL_TYPE_HOUSE3 = "house3";
	public static final Object LEVEL_TYPE_HOUSE4 = "house4";
	
	public static final Object LEVEL_TYPE_BOX = "box";
	
	public static final Object LEVEL_TYPE_PLAYER = "player";
	
	public static final Object LEVEL_TYPE_ZOMBIE = "zombie";
	

	public static void addEntity(GameActivity pParent, GameScene pScene, int pX, int pY, int pWidth, int pHeight,
			String pType,Float mapWidth,Float mapHeight, HashMap<String, String> pProperties) 
	{	
		// An empty type skips the object entirely; an unknown type resets the shared state but
		// builds nothing.
		if(!pType.equals(""))
		{
			 mRandom = new Random();
			 
			
			// Resetting body here keeps the previous object's body from being tagged again when
			// this object creates none.
			body = null;
			userData = new HashMap<String, String>();
			 
			if(pType.equals(LEVEL_TYPE_WALL))
			{
				Entities.addWall(pScene, pX, pY, pWidth, pHeight, pProperties);
			}	
			else if(pType.equals(LEVEL_TYPE_WALL2))
			{
				Entities.addWall2(pScene, pX, pY, pWidth, pHeight, pProperties);
			}		
			else if(pType.equals(LEVEL_TYPE_HOUSE1))
			{
				Entities.addHouse1(pScene, pX, pY, pWidth, pHeight, pProperties);
			}	
			else if(pType.equals(LEVEL_TYPE_HOUSE2))
			{
				Entities.addHouse2(pScene, pX, pY, pWidth, pHeight, pProperties);
			}	
			else if(pType.equals(LEVEL_TYPE_HOUSE3))
			{
				Entities.addHouse3(pScene, pX, pY, pWidth, pHeight, pProperties);
			}	
			else if(pType.equals(LEVEL_TYPE_HOUSE4))
			{
				Entities.addHouse4(pScene, pX, pY, pWidth, pHeight, pProperties);
			}	
			else if(pType.equals(LEVEL_TYPE_BOX))
			{
				Entities.addBox(pScene, pX, pY, pWidth, pHeight, pProperties);
			}	
			else if(pType.equals(LEVEL_TYPE_PLAYER))
			{
				Entities.addPlayer(pScene, pX, pY, pWidth, pHeight, pProperties);
			}	
			else if(pType.equals(LEVEL_TYPE_ZOMBIE))
			{
				Entities.addZombie(pScene, pX, pY, pWidth, pHeight, pProperties);
			}	
			// Only the two wall builders and addBox set body, so only those objects get the type
			// tag.
			if(body != null) 
			{
				userData.put("type", pType);
				body.setUserData(userData);
			}
		}		
	}

	// Converts a top-left map position into a centre position with the y axis flipped.
	private static void TransferPosition(Entity entity) 
	{
		// For x 100, y 50, width 32 and height 64, the centre becomes (116, 480 - 50 - 32 = 398),
		// so a map y of 0 ends up at the top of a 480-tall space.
		entity.setPosition(
				entity.getX() +  entity.getWidth() * 0.5f,
				480 - entity.getY() -  entity.getHeight() * 0.5f);
	}

	private static void addWall(GameScene pScene, int pX, int pY, int pWidth, int pHeight, HashMap<String, String> properties) 
	{
		Rectangle wall = new Rectangle(pX, pY, pWidth, pHeight, ResourcesManager.getInstance().vbom);
		TransferPosition(wall);
		
		// Walls exist only as collision shapes and are never drawn.
		wall.setVisible(false);
		body = PhysicsFactory.createBoxBody(pScene.mPhysicsWorld, wall, BodyDef.BodyType.StaticBody, GameScene.STATIC_FIXTURE_DEF);
		
		pScene.getFirstChild().attachChild(wall);
	}

	
	private static void addWall2(GameScene pScene, int pX, int pY, int pWidth, int pHeight, HashMap<String, String> properties) 
	{
		Rectangle wall = new Rectangle(pX, pY, pWidth, pHeight, ResourcesManager.getInstance().vbom);
		TransferPosition(wall);
		
		wall.setVisible(false);
		body = PhysicsFactory.createBoxBody(pScene.mPhysicsWorld, wall, BodyDef.BodyType.StaticBody, GameScene.WALL2_FIXTURE_DEF);
		
		pScene.getFirstChild().attachChild(wall);
	}
	
	
	private static void addHouse1(GameScene pScene, int pX, int pY, int pWidth, int pHeight, HashMap<String, String> properties) 
	{
		// Subtracting the image height before the conversion treats pY as the image's bottom edge:
		// pY 300 and a house 100 tall give y 200, then centre 480 - 200 - 50 = 230 and bottom edge
		// 180 = 480 - 300; the other houses and the box place themselves the same way.
		Sprite house = new Sprite(pX, pY- ResourcesManager.getInstance().mHouse1Region.getHeight(), ResourcesManager.getInstance().mHouse1Region,ResourcesManager.getInstance().vbom);
		TransferPosition(house);
		house.setCullingEnabled(true);
		pScene.getFirstChild().attachChild(house);
	}

	private static void addHouse2(GameScene pScene, int pX, int pY, int pWidth, int pHeight, HashMap<String, String> properties) 
	{
		Sprite house = new Sprite(pX, pY- ResourcesManager.getInstance().mHouse2Region.getHeight(), ResourcesManager.getInstance().mHouse2Region,ResourcesManager.getInstance().vbom);
		TransferPosition(house);
		house.setCullingEnabled(true);
		pScene.getFirstChild().attachChild(house);
	}
	
	private static void addHouse3(GameScene pScene, int pX, int pY, int pWidth, int pHeight, HashMap<String, String> properties) 
	{
		Sprite house = new Sprite(pX, pY- ResourcesManager.getInstance().mHouse3Region.getHeight(), ResourcesManager.getInstance().mHouse3Region,ResourcesManager.getInstance().vbom);
		TransferPosition(house);
		house.setCullingEnabled(true);

		pScene.getFirstChild().attachChild(house);
		
		// The position is local to the house sprite, so the lamp moves with it.
		AnimatedSprite mLampAnimatedSprite = new AnimatedSprite(53,77, ResourcesManager.getInstance().mLampRegion,ResourcesManager.getInstance().vbom);
        // Each frame lasts a random 60 to 1059 ms, so lamps on different houses flicker out of
        // step; true makes the animation loop forever.
        mLampAnimatedSprite.animate(mRandom.nextInt(1000)+60,true);
        house.attachChild(mLampAnimatedSprite);

	}
	
	
	private static void addHouse4(GameScene pScene, int pX, int pY, int pWidth, int pHeight, HashMap<String, String> properties) 
	{
		Sprite house = new Sprite(pX, pY- ResourcesManager.getInstance().mHouse4Region.getHeight(), ResourcesManager.getInstance().mHouse4Region,ResourcesManager.getInstance().vbom);
		TransferPosition(house);
		house.setCullingEnabled(true);
		pScene.getFirstChild().attachChild(house);
	}
	
	private static void addBox(GameScene pScene, int pX, int pY, int pWidth, int pHeight, HashMap<String, String> properties) 
	{
		Sprite box = new Sprite(pX, pY - ResourcesManager.getInstance().mBoxRegion.getHeight(),ResourcesManager.getInstance().mBoxRegion,ResourcesManager.getInstance().vbom);
		TransferPosition(box);
		box.setCullingEnabled(true);
		// The 0.9 scale is in effect only while the body is made, so the collision box comes out
		// smaller than the image; the scale then goes back to 1 for drawing.
		box.setScale(0.9f);	
		body = PhysicsFactory.createBoxBody(
				pScene.mPhysicsWorld, box, BodyDef.BodyType.DynamicBody,
				GameScene.OBJECT_LEVEL_FIXTURE_DEF);
		
		box.setScale(1f);
		pScene.getFirstChild().attachChild(box);
		// The connector copies the body's position and rotation onto the sprite on each physics
		// step.
		pScene.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(box, body, true, true));
	}
	
    private static void addPlayer(GameScene pScene, int pX, int pY, int pWidth, int pHeight,HashMap<String, String> pProperties)
    {
    		// Player ID 1 uses the first region; any other value uses the second.
    		if(GameData.getInstance().getPlayerID()==1)
        		pScene.mPlayer= new PlayerSprite(pX,pY, ResourcesManager.getInstance().mPlayer1Region,ResourcesManager.getInstance().vbom);
    		else
    			pScene.mPlayer= new PlayerSprite(pX,pY, ResourcesManager.getInstance().mPlayer2Region,ResourcesManager.getInstance().vbom);
    			
    		// Unlike the houses, pY is not shifted by the height first, so the map position is
    		// treated as the player's top edge.
    		TransferPosition( pScene.mPlayer);
    		pScene.getLastChild().attachChild( pScene.mPlayer);
    		ResourcesManager.getInstance().camera.setChaseEntity( pScene.mPlayer);
    		
    		pScene.mPlayer.setCurrentTileIndex(0);
    		// A scale centre y of 0 is the sprite's bottom edge, so the loop below stretches it
    		// upward from there.
    		pScene.mPlayer.setScaleCenterY(0.0f);
    		// A loop count of -1 repeats forever: y scale goes from 1 to 1.02 in 0.7 s and back in
    		// 0.7 s, while x scale stays 1.
    		pScene.mPlayer.registerEntityModifier(new LoopEntityModifier(null, -1,null,new SequenceEntityModifier(
    				new ScaleModifier(0.7f,1f, 1f,1f,1.02f,EaseSineInOut.getInstance()),
    				new ScaleModifier(0.7f, 1f, 1f,1.02f,1f,EaseSineInOut.getInstance()))));
   }
    
	
    private static void addZombie(GameScene pScene, int pX, int pY, int pWidth, int pHeight, HashMap<String, String> properties) 
    {
    	 Zombie mZombie=null;
		 // Type 2 is used when the map object has no id property.
		 int zombieType=2;
		 if(properties.containsKey("id"))
		     zombieType=Integer.parseInt(properties.get("id"));
		 
		 // id 2 and id 3 each have their own pool, and any other number, including 1, uses pool 1;
		 // an id that is not a number makes parseInt throw.
		 switch(zombieType)
		 {
		  	case 2:{mZombie=GameScene.ZOMBIE2_POOL.obtainPoolItem(pX,pY);break;}
		  	case 3:{mZombie=GameScene.ZOMBIE3_POOL.obtainPoolItem(pX,pY);break;}
		  	default:{mZombie=GameScene.ZOMBIE1_POOL.obtainPoolItem(pX,pY);break;}
		 }
		
		// The pool has already placed the zombie at (pX, pY), so this converts from that spot like
		// any other object.
		TransferPosition(mZombie);
		mZombie.setCullingEnabled(true);

		// speed and life are optional; without the key the setter is not called, and a malformed
		// number makes parseFloat throw.
		if(properties.containsKey("speed"))
		     mZombie.setSpeed(Float.parseFloat(properties.get("speed")));
		
		if(properties.containsKey("life"))
		     mZombie.setLife(Float.parseFloat(properties.get("life")));
		mZombie.initDefaultAnimate();
		mZombie.setType(zombieType);
		// Added to the scene's list and counted, so the scene's total includes every zombie placed
		// from the map.
		pScene.mZombies.add(mZombie);
	
		pScene.zombietotal++;
	}
	
}
