/*
 * Holds the process-wide state shared between the wallpaper engine, the draw pass, the tilt glide
 * thread and the worker thread. Every field is static and every accessor is synchronized on the
 * class, so each single get or set is atomic across threads. A sequence such as reading a reset
 * flag and then clearing it is not atomic as a unit. Callers write screen size, orientation,
 * touch, scroll and tilt values here, and the drawing code reads them back.
 */
package com.obvatra.CoreWallpaper;

import android.content.Context;
import android.graphics.Canvas;

public class DataCore {
	
	/**
	 * Set each frame by the engine's draw pass; it refers to a canvas only while that canvas is
	 * locked.
	 */
	private static Canvas Can;
	private static Context Cont;
	
	/**
	 * Longer and shorter sides of the surface in pixels; they stay 0 until the first surface
	 * change or draw pass.
	 */
	private static float ScreenMax = 0;
	private static float ScreenMin = 0;
	
	/**
	 * Horizontal translations negated by DravBackground. TranslatX is used in portrait when slide
	 * is enabled, and TranslatN is used otherwise and as the landscape vertical shift.
	 */
	private static float TranslatX = 0;
	private static float TranslatY = 0;
	private static float TranslatN = 0;
	
	private static float Hei = 0;
	private static float Wei = 0;
	
	private static boolean TouchActionMove = false;
	private static boolean TouchActionDown = false;
	private static boolean TouchActionUp = false;
	
	/**
	 * Touch data written by the engine; the flags are only ever set true there.
	 */
	private static boolean SignTouch = false;
	private static float TouchX = 0;
	private static float TouchY = 0;
	
	/**
	 * Launcher scroll position from onOffsetsChanged, starting at 0.5 before any scroll arrives.
	 */
	private static float Xoffset = 0.5f;
	/**
	 * 1-Portret ; 2-Landscape
	 */
	private static int Format = 1;
	
	private static boolean Visible = false;
	
	/**
	 * The reset flags start true, so the first draw pass runs both resets.
	 */
	private static boolean ResetMule = true;
	private static boolean ResetSlide = true;
	private static boolean ResetSetting = true;
	
	/**
	 * Максимальное смещение фона от настроек + сотрос за пределы 
	 */
	private static float AccelMaxOffset = 100f;
	/**
	 * Written by the glide thread and read by DravBackground on the draw thread.
	 */
	private static float AccelOffsetY = 0;
	private static float AccelOffsetX = 0;
	//____________________________________________________________________________________________________
	public synchronized static void setScreenMax(float SMax) {
		ScreenMax = SMax;
	}
	public synchronized static float getScreenMax() {
		return ScreenMax;
	}
	
	public synchronized static void setScreenMin(float SMin) {
		ScreenMin = SMin;
	}
	public synchronized static float getScreenMin() {
		return ScreenMin;
	}
	
	public synchronized static void setTranslatX(float TX) {
		TranslatX = TX;
	}
	public synchronized static float getTranslatX() {
		return TranslatX;
	}
	
	public synchronized static void setTranslatY(float TY) {
		TranslatY = TY;
	}
	public synchronized static float getTranslatY() {
		return TranslatY;
	}
	
	public synchronized static void setTranslatN(float TN) {
		TranslatN = TN;
	}
	public synchronized static float getTranslatN() {
		return TranslatN;
	}
	
	
	public synchronized static void setHeight(float HE) {
		Hei = HE;
	}
	public synchronized static float getHeight() {
		return Hei;
	}
	
	public synchronized static void setWidth(float WD) {
		Wei = WD;
	}
	public synchronized static float getWidth() {
		return Wei;
	}
	
	
	public synchronized static void setTouchActionMove(boolean TAM) {
		TouchActionMove = TAM;
	}
	public synchronized static boolean getTouchActionMove() {
		return TouchActionMove;
	}
	
	public synchronized static void setTouchActionDown(boolean TAD) {
		TouchActionDown = TAD;
	}
	public synchronized static boolean getTouchActionDown() {
		return TouchActionDown;
	}
	
	public synchronized static void setTouchActionUp(boolean TAU) {
		TouchActionUp = TAU;
	}
	public synchronized static boolean getTouchActionUp() {
		return TouchActionUp;
	}
	
	
	public synchronized static void setSignTouch(boolean BTS) {
		SignTouch = BTS;
	}
	public synchronized static boolean getSignTouch() {
		return SignTouch;
	}
	
	public synchronized static void setTouchX(float TX) {
		TouchX = TX;
	}
	public synchronized static float getTouchX() {
		return TouchX;
	}
	
	public synchronized static void setTouchY(float TY) {
		TouchY = TY;
	}
	public synchronized static float getTouchY() {
		return TouchY;
	}
	
	public synchronized static void setXoffset(float XOF) {
		Xoffset = XOF;
	}
	public synchronized static float getXoffset() {
		return Xoffset;
	}
	
	
	public synchronized static void setFormat(int FOR) {
		Format = FOR;
	}
	public synchronized static int getFormat() {
		return Format;
	}
	
	public synchronized static void setVisible(boolean VIS) {
		Visible = VIS;
	}
	public synchronized static boolean getVisible() {
		return Visible;
	}
	
	
	public synchronized static void setCanvas(Canvas Canv) {
		Can = Canv;
	}
	public synchronized static Canvas getCanvas() {
		return Can;
	}
	
	public synchronized static void setContext(Context cont) {
		Cont = cont;
	}
	public synchronized static Context getContext() {
		return Cont;
	}
	
	
	public synchronized static void setResetMule(boolean RM) {
		ResetMule = RM;
	}
	public synchronized static boolean getResetMule() {
		return ResetMule;
	}
	
	public synchronized static void setResetSlide(boolean RS) {
		ResetSlide = RS;
	}
	public synchronized static boolean getResetSlide() {
		return ResetSlide;
	}
	
	public synchronized static void setResetSetting(boolean RS) {
		ResetSetting = RS;
	}
	public synchronized static boolean getResetSetting() {
		return ResetSetting;
	}
	
	//Accelero offset ----------------
	public synchronized static void setAccelMaxOffset(float Amo) {
		AccelMaxOffset = Amo;
	}
	public synchronized static float getAccelMaxOffset() {
		return AccelMaxOffset;
	}
	
	public synchronized static void setAccelOffsetY(float Ao) {
		AccelOffsetY = Ao;
	}
	public synchronized static float getAccelOffsetY() {
		return AccelOffsetY;
	}
	
	public synchronized static void setAccelOffsetX(float Ao) {
		AccelOffsetX = Ao;
	}
	public synchronized static float getAccelOffsetX() {
		return AccelOffsetX;
	}
}
