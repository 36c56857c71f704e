/*
 * Draws the background bitmap for one frame, shifting it by the scroll translation and the current
 * tilt offset. The canvas translate stays in effect for anything drawn later on the same canvas.
 */
package com.obvatra.CoreWallpaper;

import android.graphics.Canvas;
import android.util.Log;

import com.obvatra.MainClass.PreferenceSetting;
import com.obvatra.MainClass.WorkBitmap;

public class DravBackground {
	public void Start() {
		try {
			Canvas C = DataCore.getCanvas();
	
			float tr_x = 0;
			float tr_y = 0;
			
			float xx = 0;
			float yy = 0;
			
			float maxofs = DataCore.getAccelMaxOffset();
			
			//начальные смещения
			xx = xx - maxofs;
			// Starting at -maxofs on both axes lets tilt move the bitmap up to maxofs in either
			// direction. For example, maxofs 100 and AccelOffsetX 30 in portrait give xx = -70.
			yy = yy - maxofs;
			
			if(DataCore.getFormat() == 1) {
				if(PreferenceSetting.STATUS_SLIDE) {
					tr_x = (DataCore.getTranslatX() * -1);
				}else{
					tr_x = (DataCore.getTranslatN() * -1);
				}
				xx = xx + DataCore.getAccelOffsetX();
				yy = yy - DataCore.getAccelOffsetY();
			}else{
				tr_y = (DataCore.getTranslatN() * -1);
				xx = xx - DataCore.getAccelOffsetY();
				yy = yy - DataCore.getAccelOffsetX();
			}
			
			C.translate(tr_x, tr_y);
			C.drawBitmap(WorkBitmap.BACKGR, xx, yy, null);//обычный

		} catch (Exception e) {
			Log.d("logo", "Error DravBackground..");
		}
	}
}
