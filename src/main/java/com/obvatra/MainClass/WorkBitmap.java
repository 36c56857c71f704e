/*
 * Owns one shared background bitmap. setBagroundBitmap recycles the old one and decodes the asset
 * chosen by PreferenceSetting.BACKGROUND. It then scales the image to a square 1.25 times the
 * screen's larger side and sets DataCore's maximum accelerometer offset.
 */
package com.obvatra.MainClass;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.InputStream;

import com.obvatra.CoreWallpaper.DataCore;

public class WorkBitmap 
{
	public static Bitmap BACKGR =null;
	// Loads and scales the background; a failure would only repeat, so it leaves BACKGR null
	public static void setBagroundBitmap(int scrmax)
	{
		boolean St=false;
		do
		{
			try
			{
				delBagroundBitmap();
				Context con=DataCore.getContext(); 
				BitmapFactory.Options options = new BitmapFactory.Options();
    			// Keeps the asset's native pixel size, in 32-bit ARGB.
    			options.inScaled = false;
				options.inPreferredConfig=Bitmap.Config.ARGB_8888;
				// For example, BACKGROUND "0" opens Background/background_0.jpg.
				String url="Background/background_"+PreferenceSetting.BACKGROUND+".jpg";
				InputStream in=con.getAssets().open(url);
				BACKGR = BitmapFactory.decodeStream(in,null,options);
				in.close();


				DataCore.setAccelMaxOffset(scrmax/8.0f);
				// For example, scrmax 800 gives N 1000 and a maximum offset of 100, so the 200
				// extra pixels cover 100 of shift on each side.
				int N=scrmax+scrmax/4;
				BACKGR=Bitmap.createScaledBitmap(BACKGR,N,N,false);


				St=true;
			} catch (Exception ex) {
				Log.d("logo","Error: setHeiWei");
				St=true;
			}
		} 
		while (St == false); 	 
	}

	public static void delBagroundBitmap()
	{
		try
		{
			if(BACKGR !=null)
			{
				BACKGR.recycle();
				// Nulled after recycle, so callers see no bitmap rather than a recycled one.
				BACKGR =null;
			}
		} catch (Exception ex) {	
		}
	} 
}
