/*
 * Loads the particle sprite from assets into the shared SPRITE, scales it to a square whose side
 * follows SIZEPARTICLES, and recolours it with COLORPARTICLES. Any previous bitmap is recycled
 * first, and the whole load repeats until it finishes without an exception. Particle.setParam
 * reads SPRITE's height, so this must run before it.
 */
package com.obvatra.EffectsDecor.Particle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.InputStream;

import com.obvatra.CoreWallpaper.DataCore;
import com.obvatra.MainClass.MainMath;
import com.obvatra.MainClass.PreferenceSetting;

public class ParticleBitmap {
	public static Bitmap SPRITE = null;
	public static void setSpriteBitmap(int scrmax){
		
		boolean St = false;
		// Повторяем, пока спрайт не будет успешно загружен
		while (St != true){
			try{
	            delSpriteBitmap();
	     		Context con;
	     		con = DataCore.getContext();
	     		BitmapFactory.Options options = new BitmapFactory.Options();
	     		// Keeps the asset's own pixel size whatever the screen density, and keeps an alpha
	     		// channel for the per-particle alpha.
	     		options.inScaled = false;
	     		options.inPreferredConfig = Bitmap.Config.ARGB_8888; 
	     		InputStream in = con.getAssets().open("Particle/sprite.png");
	     		SPRITE = BitmapFactory.decodeStream(in, null, options);
	     		in.close();
	     
		// Для того чтобы узнать расстояние для ресайза считам так  	
		int SP=100;	
		int wid =100;
		int hei =40;
		// Допуск длиной пикселя
		int mnew = 10;
		int dopusk = 100;
		SP = (int)MainMath.getNewDiap(wid, PreferenceSetting.SIZEPARTICLES, hei);
		SP = SP+mnew;
		// The side is the mapped size plus 10, capped at 100 px.
		if (SP > dopusk)SP = dopusk;
	     SPRITE = Bitmap.createScaledBitmap(SPRITE, SP, SP, true);
	     SPRITE = MainMath.NewColorBitmap(SPRITE, PreferenceSetting.COLORPARTICLES);
	     St = true;
		
		}
			catch(Exception e){
			Log.d("logo", "Error: ParticleBitmap.setSpriteBitmap..");
			}		
		}
	}
    
	public static void delSpriteBitmap(){
		try{
	        if (SPRITE != null) {
	        	SPRITE.recycle();
	        	SPRITE = null;
	        }
	    }
	    catch (Exception e) {
	    	Log.d("logo", "Error: ParticleBitmap.delSpriteBitmap..");
	    }		
	}
}
