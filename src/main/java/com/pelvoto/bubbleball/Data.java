/*
 * Loads the game's sprite animations and images into static arrays shared by the drawing code.
 * loadSplash runs first from the CGame constructor, choosing files by CGame.screenSize and
 * allocating img; initData runs later during loading and fills fonts, bubbles and the dialog
 * image. getImage is the lookup for img entries.
 */
package com.pelvoto.bubbleball;

import Lib.MSimpleAnimationPlayer;
import Lib.MSpriteData;
import Lib.MSpriteLoader;

import myjavax.microedition.lcdui.Image;

public class Data  implements Define
{
	
	static MSimpleAnimationPlayer []ANIM_BACKGROUND;
	static MSimpleAnimationPlayer []ANIM_MENU;
	static MSimpleAnimationPlayer []ANIM_SPLASH;
	static MSimpleAnimationPlayer []ANIM_BUBBLE;
	static MSimpleAnimationPlayer []ANIM_BUBBLELEVEL;
	static MSimpleAnimationPlayer []ANIM_HELP;
	
	static Sprite []FONT;
	
	static Image []img;
	
	/**
	 * Each array holds one player per animation index, all sharing one loaded sprite data, so
	 * ANIM_MENU[i] plays animation i. An exception is only printed, so a failure can leave later
	 * arrays null.
	 */
	static void loadSplash()
	{
		try
		{
			String backgroundName = "background480x800anu.anu";
			String menuName = "menux800anu.anu";
			if (CGame.screenSize == 1)
			{
				backgroundName = "backgroundx1280anu.720x.anu";
				menuName = "menux1280anu.anu";	
			}		
			else if (CGame.screenSize == 2)
			{
				backgroundName = "backgroundx1280anu.760x.anu";
				menuName = "menux1280anu.anu";
			}	
			
			
			ANIM_MENU = new MSimpleAnimationPlayer[ANIM_MENU_MAX];
	        MSpriteData sprData = MSpriteLoader.loadMSprite(menuName, false, ResourceLoader.getInstance());
	        for (int i = 0; i < ANIM_MENU_MAX; i++)
	        {
	            ANIM_MENU[i] = new MSimpleAnimationPlayer(sprData, 0, 0);
	            ANIM_MENU[i].setAnimation(i);
	            ANIM_MENU[i].setFrame(0);
	            ANIM_MENU[i].setLoopOffset(-1);
	        }
	        
	        // Allocated here but filled in initData, which must therefore run after this method.
	        img = new Image[IMG_NUM];
	        
	        ANIM_SPLASH = new MSimpleAnimationPlayer[ANIM_SPLASH_MAX];
	        sprData = MSpriteLoader.loadMSprite("splashanu.anu", false, ResourceLoader.getInstance());
	        for (int i = 0; i < ANIM_SPLASH_MAX; i++)
	        {
	            ANIM_SPLASH[i] = new MSimpleAnimationPlayer(sprData, 0, 0);
	            ANIM_SPLASH[i].setAnimation(i);
	            ANIM_SPLASH[i].setFrame(0);
	            ANIM_SPLASH[i].setLoopOffset(-1);
	        }
			
			
						
			ANIM_BACKGROUND = new MSimpleAnimationPlayer[ANIM_BACKGROUND_MAX];
	        sprData = MSpriteLoader.loadMSprite(backgroundName, false, ResourceLoader.getInstance());
	        for (int i = 0; i < ANIM_BACKGROUND_MAX; i++)
	        {
	            ANIM_BACKGROUND[i] = new MSimpleAnimationPlayer(sprData, 0, 0);
	            ANIM_BACKGROUND[i].setAnimation(i);
	            ANIM_BACKGROUND[i].setFrame(0);
	            ANIM_BACKGROUND[i].setLoopOffset(-1);
	        }
	        
	        
		}
		catch(Exception e)
		{
			System.out.println("ERROR LOAD SPLASH...");
		}
	}
	static void loadFont() throws Exception
	{
		FONT = new Sprite[ANIM_FONT_MAX];
		FONT[ANIM_FONT_MAIN] = new Sprite("fontmainanu.anu");
		FONT[ANIM_FONT_SMALL] = new Sprite("fontsmallanu.anu");
	}
	
	static void loadBubble() throws Exception
	{
		String bubbleName = "bubblex800anu.anu";
		// Screen sizes 1 and 2 load the same bubble file.
		if (CGame.screenSize == 1)
			bubbleName = "bubblex1280anu.anu";		
		else if (CGame.screenSize == 2)
			bubbleName = "bubblex1280anu.anu";
		
		ANIM_BUBBLE = new MSimpleAnimationPlayer[ANIM_BUBBLE_MAX];
        MSpriteData sprData = MSpriteLoader.loadMSprite(bubbleName, false, ResourceLoader.getInstance());
        for (int i = 0; i < ANIM_BUBBLE_MAX; i++)
        {
            ANIM_BUBBLE[i] = new MSimpleAnimationPlayer(sprData, 0, 0);
            ANIM_BUBBLE[i].setAnimation(i);
            ANIM_BUBBLE[i].setFrame(0);
            ANIM_BUBBLE[i].setLoopOffset(-1);
        }
	}
	static void loadBubbleLevel() throws Exception
	{
		
		
		ANIM_BUBBLELEVEL = new MSimpleAnimationPlayer[ANIM_BUBBLELEVEL_MAX];
        MSpriteData sprData = MSpriteLoader.loadMSprite("bubblelevelanu.anu", false, ResourceLoader.getInstance());
        for (int i = 0; i < ANIM_BUBBLELEVEL_MAX; i++)
        {
            ANIM_BUBBLELEVEL[i] = new MSimpleAnimationPlayer(sprData, 0, 0);
            ANIM_BUBBLELEVEL[i].setAnimation(i);
            ANIM_BUBBLELEVEL[i].setFrame(0);
            ANIM_BUBBLELEVEL[i].setLoopOffset(-1);
        }
	}
	
	
	/**
	 * Loads in a fixed order; the first failure skips every later load, including the dialog
	 * image, and is only printed.
	 */
	static void initData()
	{
		 try
		 {		  
		 	loadFont();
		 	loadBubble();
		 	loadBubbleLevel();
		 	img[IMG_DIALOG_TRANS]=Image.createImage("dialogtrans.png");
		 }		 
		 catch (Exception ex)
		 {
			 System.out.println("CAN NOT LOAD IMAGE");
		 }
		 
	}
	
	
	/**
	 * Only IMG_DIALOG_TRANS is mapped; any other id, or a dialog image that failed to load, gives
	 * null.
	 */
	static Image getImage(int idImage)
	{
		Image image ;
		switch(idImage){
			case IMG_DIALOG_TRANS:image = img[IMG_DIALOG_TRANS];break;
			default: image =null;
		}
		return image;
	}
	
}
