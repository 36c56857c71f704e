/*
 * Static helpers for proportional scaling, absolute difference and recolouring a bitmap in place.
 */
package com.obvatra.MainClass;

import android.graphics.Bitmap;
import android.graphics.Color;

public class MainMath
{
	static public float getNewDiap(float _max,float _dmax,float _ds)
	{
		// Scales _ds by _dmax/_max; for example, _max 100, _dmax 50 and _ds 20 give 10. A zero
		// _max yields infinity or NaN in float division.
		float d = _dmax*_ds/_max;
		return d;
	}
  
	/**
	 * Absolute difference; for example, (3, 5) and (5, 3) both give 2.
	 */
	static public float getDifference(float _cen,float _ds)
	{
		float d=0.0f;
		if (_cen == _ds) {
			d=0.0f;
		} else
		if (_cen > _ds) {
			d=_cen-_ds;
		} else {
			d=_ds-_cen;
		} 	
		return d;
	}

  	/**
  	 * Writes into the given bitmap and returns that same object, so the bitmap must be mutable or
  	 * setPixel throws.
  	 */
  	static public Bitmap NewColorBitmap(Bitmap _Bitmap,int _ColorNew)
  	{
  		int PerW=0,PerH=0;
  		int PerBW = _Bitmap.getWidth();
		int PerBH = _Bitmap.getHeight();

		// Keep each pixel's alpha, replace its RGB with the new colour
		while (PerH!=PerBH)
		{
			while (PerW!=PerBW)
			{
				int pixel = _Bitmap.getPixel(PerW,PerH);
				int pixelAlpha = Color.alpha(pixel);
				int pixelRed = Color.red(_ColorNew);
				int pixelGreen = Color.green(_ColorNew);
				int pixelBlue = Color.blue(_ColorNew);
				int pix = Color.argb(pixelAlpha, pixelRed, pixelGreen, pixelBlue);
				_Bitmap.setPixel(PerW, PerH, pix); 	

				PerW++;	
			}
			PerH++;
			PerW=0;
		}
  	
		return _Bitmap;
  	}
}
