/*
 * Static entry points that pass the worker-thread step and the draw step on to GeneralParticle.
 */
package com.obvatra.G3;

import com.obvatra.EffectsDecor.Particle.GeneralParticle;

public class GeneralClass
{	
	static public void MetodThread()
	{
		GeneralParticle.MetodThread();
    }
	static public void MetodDraw()
	{
		GeneralParticle.MetodDraw();
    }
}
