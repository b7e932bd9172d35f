/*
 * Recycles animated sprites built from one tiled texture region, so game objects can be reused
 * instead of rebuilt. Each sprite is attached to the scene's last child once, when the pool first
 * creates it, and stays attached. Recycling only hides the sprite, moves it off-screen and stops
 * its updates, and obtainPoolItem(x, y) turns it back on at a new spot.
 */
package com.mellenex.tiledmap;

import com.mellenex.base.BaseScene;
import com.mellenex.manager.ResourcesManager;
import com.mellenex.scene.GameScene;
import com.zombiewar3.activity.GameActivity;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.util.adt.pool.GenericPool;

public class AnimatedSpritePool extends GenericPool<AnimatedSprite>
{

        private ITiledTextureRegion mTextureRegion;

        protected final GameActivity mParent;
        private BaseScene mScene;

        public AnimatedSpritePool(ITiledTextureRegion pTextureRegion, GameActivity pParent,GameScene pScene) 
        {
                // A null region is rejected up front because every sprite the pool creates copies
                // it.
                if (pTextureRegion == null)
                {
                        throw new IllegalArgumentException("The texture region must not be NULL");
                }

                this.mTextureRegion = pTextureRegion;
                this.mParent = pParent;
                this.mScene = pScene;
        }


        @Override
        public synchronized AnimatedSprite obtainPoolItem()
        {
		AnimatedSprite sprite = super.obtainPoolItem();
		// Every sprite handed out is reset, whether it was just created or recycled.
		sprite.reset();
                return sprite;
        }

        @Override
        public synchronized void recyclePoolItem(AnimatedSprite sprite)
        {
        	sprite.setVisible(false);
        	sprite.setPosition(-200, -200);
        	sprite.setIgnoreUpdate(true);
        		super.recyclePoolItem(sprite);
        }

        @Override
        protected AnimatedSprite onAllocatePoolItem()
        {
        	// Each sprite gets its own deep copy of the region rather than sharing the pool's
        	// single instance.
        	AnimatedSprite sprite = new AnimatedSprite(0.0f, 0.0f, this.mTextureRegion.deepCopy(),ResourcesManager.getInstance().vbom);
        	sprite.setCullingEnabled(true);
    		mScene.getLastChild().attachChild(sprite);
            return sprite;

        }
        
        public AnimatedSprite obtainPoolItem(final float pX, final float pY) 
        {
        		AnimatedSprite bs = this.obtainPoolItem();
		         bs.setIgnoreUpdate(false);
		         bs.setVisible(true);
		         bs.setPosition(pX, pY);		     
             return bs;
        }
}
