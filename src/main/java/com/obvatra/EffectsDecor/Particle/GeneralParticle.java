package com.obvatra.EffectsDecor.Particle;

import com.obvatra.CoreWallpaper.DataCore;
import com.obvatra.MainClass.PreferenceSetting;

/*
Это общий класс поведения 
 */
public class GeneralParticle {

	// Метод рисования
	public static void MetodDraw(){
		// Draws only the first NUMBERPARTICLES slots of Parti, which must all be created
		// beforehand, for example by ResetParticle.ResetClass.
		if(PreferenceSetting.SHOWPARTICLES == true)
				for(int I=0;I!=PreferenceSetting.NUMBERPARTICLES;I++){
					// задействуем каждую частичку и отображаем её 
					Particle.Parti[I].DravSprite(DataCore.getCanvas());
				}	
	}
	
	// Метод обсчёта данных
	public static void MetodThread() {
		// Touch is checked before movement, so a new tap affects the particles in this same tick.
		if(PreferenceSetting.SHOWPARTICLES == true){
			// Проверка на нажатие и его коориданаты 
			Particle.CheckTouch(DataCore.getTouchX(), DataCore.getTouchY());
			for(int I=0;I!=PreferenceSetting.NUMBERPARTICLES;I++){
				Particle.Parti[I].Iterate();
			}	
		}
		
	}

}
