/*
 * Static fields hold the wallpaper's settings with their defaults. InitPreference reloads every
 * one of them from SharedPreferences and flags DataCore to reset.
 */
package com.obvatra.MainClass;

import android.content.SharedPreferences;
import android.util.Log;

import com.obvatra.CoreWallpaper.DataCore;

public class PreferenceSetting
{
	public static int SPEED_SLIDE=1;
	public static boolean STATUS_SLIDE=true;
	public static String BACKGROUND="0";
	public static boolean STATEPARALLAX=true;
	
	//Пыль
	public static boolean SHOWPARTICLES=true;
	public static boolean TOUCHPARTICLES=true;
    public static int TYPTOUCHPARTICLES=0;
	public static int SIZEPARTICLES=50;
	public static int NUMBERPARTICLES=50;
	public static int SPEEDPARTICLES=30;
	/**
	 * Default colour has zero alpha with white RGB.
	 */
	public static int COLORPARTICLES=0x00FFFFFF;


	static public void InitPreference(SharedPreferences prefer,String key)
	{
		try
		{ 
			// The reset flags are set before any value is read, so they stay set even if a later
			// parse fails.
			DataCore.setResetSetting(true);
			DataCore.setResetMule(true);
			BACKGROUND = prefer.getString("bagroun", "0");

			STATUS_SLIDE = prefer.getBoolean("status_slide", true);
			String SpeedS = prefer.getString("speed_slide", "1");
			// List preferences store numbers as strings. A non-numeric value throws, and the catch
			// below leaves all later fields at their previous values.
			SPEED_SLIDE = Integer.parseInt(SpeedS);

			STATEPARALLAX = prefer.getBoolean("status_parallax", true);

			SHOWPARTICLES = prefer.getBoolean("part_show", true);
			TOUCHPARTICLES = prefer.getBoolean("part_touch", true);
			String SS = prefer.getString("part_touchtyp", "0");
			TYPTOUCHPARTICLES = Integer.parseInt(SS);
			SIZEPARTICLES = prefer.getInt("part_size", 50);
			NUMBERPARTICLES = prefer.getInt("part_number",50);
			SPEEDPARTICLES = prefer.getInt("part_speed",30);
			COLORPARTICLES = prefer.getInt("part_color",0x00FFFFFF);

		} catch (Exception ex) {
			Log.d("logo","Error InitPreference..");
		}
	}
}
