package com.obvatra.CoreWallpaper;

import com.obvatra.MainClass.MainMath;
import com.obvatra.MainClass.PreferenceSetting;

/**
 * Eases TranslatX toward the page the host reports, Xoffset * (ScreenMax - ScreenMin), reading
 * Xoffset again on every step; on arriving it sets endwork and ends. TranslatN is the centred place.
 */
public class SlideWallpaper extends Thread {
	private volatile boolean RUNING = true;
	public volatile boolean endwork = false;
	
	/**
	 * Период обновления в м.с. 
	 */
	final long FPS = 25L;
	
	public void setRunning(boolean run) {
		RUNING = run;
	}
	
	public void run() {
		//in cicle ========
		while (RUNING) {
			try {
				// The sleep comes first, so a step runs at most once every 25 ms, and a stopped
				// thread may still make one more step after setRunning(false).
				sleep(FPS);
				setSmoothSlide();
			} catch (Exception e) {
				// Any exception, an interrupt included, is swallowed; the loop carries on unless
				// RUNING was cleared.
				if(!RUNING) {
					return; 
				}
			}
		}
	}
	
	public void setSmoothSlide() {
		float range = DataCore.getScreenMax() - DataCore.getScreenMin();
		DataCore.setTranslatN(range / 2f);
		float place = DataCore.getXoffset() * range;
		float now = DataCore.getTranslatX();
		// After a size change the old place means nothing, so the view jumps to the new one.
		if(DataCore.getResetSlide()) {
			DataCore.setResetSlide(false);
			now = place;
		}
		// Each step covers a share of the rest set by the speed, e.g. speed 1 gives a tenth.
		float defer = MainMath.getDifference(place, now);
		// The +1 keeps the step from shrinking to nothing near the end. From 160 to 0, speed 1
		// gives 143, and speed 5 then gives 70.5.
		float step = MainMath.getNewDiap(10, PreferenceSetting.SPEED_SLIDE, defer) + 1f;
		if(defer > step) {
			if(place > now) {
				now += step;
			}else{
				now -= step;
			}
		}else{
			now = place;
		}
		DataCore.setTranslatX(now);
		// Exact comparison holds because the last step assigns place itself.
		if(now == place) {
			endwork = true;
			RUNING = false;
		}
	}
	
	/**
	 * For hosts that report no offsets: the view stands at the centre.
	 */
	public static void ModeView() {
		float centre = (DataCore.getScreenMax() - DataCore.getScreenMin()) / 2f;
		DataCore.setXoffset(0.5f);
		DataCore.setTranslatN(centre);
		DataCore.setTranslatX(centre);
	}
}
