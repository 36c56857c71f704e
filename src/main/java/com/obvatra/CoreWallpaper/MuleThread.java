/*
 * Runs GeneralClass.MetodThread about every 25 ms on a background thread until setRunning(false).
 * While paused it only wakes every 400 ms, and an interrupt ends the loop only if running was
 * already cleared.
 */
package com.obvatra.CoreWallpaper;

import android.util.Log;

import com.obvatra.G3.GeneralClass;

public class MuleThread extends Thread {
	private volatile boolean RUNING = true;
	private volatile boolean PAUSE = true;
	
	/**
	 * Период обновления в м.с. 
	 */
	final long FPS = 25L;
	
    public MuleThread() { }

    public void setRunning(boolean run) {
        RUNING = run;
    }
    
    public void setPause(boolean PAS) {
        PAUSE = PAS;
    }
    
    public void run() {
    	//in cicle ========
        while (RUNING) {
        	try {
        		if(PAUSE) {
        			// Paused polling is slower, so resuming can take up to 400 ms.
        			sleep(400);
        		}else{
        			GeneralClass.MetodThread();
        			sleep(FPS);
        		}
        		
        	} catch (Exception e) {
        		Log.d("logo", "Прерывание потока: LoopThread.run");
        		if(!RUNING) {
        			return; 
        		}
        	}
        }
        Log.d("logo", "Нормальное завершение потока: LoopThread.run");
    }
}
