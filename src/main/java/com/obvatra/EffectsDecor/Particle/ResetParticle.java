/*
 * When particles are shown, recomputes the shared bounds and speed, then fills the first
 * NUMBERPARTICLES slots with new particles, which pick a random start on their first update.
 */
package com.obvatra.EffectsDecor.Particle;

import com.obvatra.MainClass.PreferenceSetting;

public class ResetParticle {
	public static void ResetClass(){
		if (PreferenceSetting.SHOWPARTICLES == true){
		Particle.setParam();
		for(int I=0;I!=PreferenceSetting.NUMBERPARTICLES;I++){
			// задействуем каждую частичку и переинициализируем класс
			Particle.Parti[I] = new Particle();
			}	
		}
	}
	static void AdditProcessing(int max){
		if (PreferenceSetting.SHOWPARTICLES == true){
		}
	}
}
