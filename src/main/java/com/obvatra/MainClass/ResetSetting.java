/*
 * Rebuilds screen-size-dependent state: it zeroes the accelerometer offsets, then reloads the
 * background and particle sprites for the screen's larger side.
 */
package com.obvatra.MainClass;

import android.util.Log;

import com.obvatra.CoreWallpaper.DataCore;
import com.obvatra.EffectsDecor.Particle.ParticleBitmap;
import com.obvatra.EffectsDecor.Particle.ResetParticle;

public class ResetSetting	
{
	public static void Reset()
	{
		int scrmax=(int)DataCore.getScreenMax();
		// The offsets are zeroed before setBagroundBitmap sets the new maximum offset.
		AdditProcessing(scrmax);
		WorkBitmap.setBagroundBitmap(scrmax);
		ParticleBitmap.setSpriteBitmap(scrmax);
	}

	static void AdditProcessing(int scrmax)
	{
		try
		{
			DataCore.setAccelOffsetX(0.0f);
			DataCore.setAccelOffsetY(0.0f);
		} catch (Exception ex) {	
			Log.d("logo","Error AdditProcessing..");
		}
	}

	public static void  ResetClass()
	{
		try
		{
			ResetParticle.ResetClass();
		} catch (Exception ex) {
			Log.d("logo","Error ResetClass..");
		}
	}
}
