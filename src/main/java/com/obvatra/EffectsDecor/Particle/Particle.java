package com.obvatra.EffectsDecor.Particle;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.Log;

import com.obvatra.CoreWallpaper.DataCore;
import com.obvatra.MainClass.MainMath;
import com.obvatra.MainClass.PreferenceSetting;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Random;

/**
 * Snow-like sprite particles kept in a static pool of 100. NUMBERPARTICLES must not exceed 100.
 */
public class Particle {
	// Массив частиц
	static public Particle[] Parti = new Particle[100];
	// Границы выхода за экран
	static int MaxScri = 0; 
	static int MinScri = 0;
	// Расчёт множетеля скорости
    static float SpParMax = 1;
    // Зависимость от спрайта
    static int SpriteHei = 100;
    // Маршруты комманд для передвижения по окружности в разные стороны
    DataInputStream Clock_12;
    /**
     * Each stream holds one quarter of a circle as int pairs (x, y), filled by setCircle and read
     * by nextKord.
     */
    DataInputStream Clock_3;
    DataInputStream Clock_6;
    DataInputStream Clock_9;
	// ****************** Поля класса Частицы ****************** //
	// Флаг значение true - частица инициализирована и отображается
	// false - частицу нужно создать заново
	boolean State = false;
	// Флаг полета снежинки в течении нажатия на экран 
	boolean FlagTouch = false;
	// Координаты по X,Y 
	float KordX = 200;
    float KordY = 200;
    // Альфа канал
    int Alpha = 255;
    // Размер спрайта(розмашистость элемента)
    float SizeSprite = 1;
    // Скорость номер1
    float SpeedX = 1;
    float SpeedY = 2;
    // Флаг если больше 360 сброс в 0 И наоборот
    int Rot = 0;
    // Флаг смены параметров отрисовки элемента 
    int typ = 0; 
    // скорость исчезновения
    int speedalp = 14;
    // Скорость вращения объекта (константа)
    int SpeedRot = 4;    
    // данные движения при вращении
    float RotIncX = 0;
    float RotIncY = 0;
    // Длина окружности
    int lenhcirk = 0;
    // начало 
    int beg_cirk = 0;
    // скорость
    int speed_cirk = 7;
    // уровень 
    int level_cirk = 0;
    // подсчёт тикущей точки
    int counpixel = 0;
    // данные для расширения для сжатия частицы
    float multiX = 1;
    float multiY = 1;
    float wasdecx = 0;
    float wasdecy = 0;
    // *********************************************** //
    int Exi = 0;
    // Другие переменные класса
    // Создаём класс для настроек спрайтов для рисования
	Paint P = new Paint(Paint.ANTI_ALIAS_FLAG);
	// Создаём класс операций для спрайтов
	// Для изменения размера,цвета,вращения
	Matrix Mx = new Matrix();
	
	// Метод инициализации размеров спрайтов
	public static void setParam(){
	    // Расчитываем зависимость от размера экрана...
	    
		SpriteHei = ParticleBitmap.SPRITE.getHeight();
	    // Particles may go one sprite height past either edge before they are recreated.
	    MinScri = 0 - SpriteHei;
	    
	    float width = DataCore.getScreenMax();	    
		// One bound is used for both axes, taken from the larger screen side.
		MaxScri = (int)width + SpriteHei; 
		
		// заранее расчитываем множетель для скорости
		float spe = width / 200;
		// Base speed grows with the screen: at width 800, spe is 4 and 800/800 adds 1.
		SpParMax = MainMath.getNewDiap(100, PreferenceSetting.SPEEDPARTICLES, spe) + width/800;
	}
    // Метод обсчёта 
    public void Iterate(){
		// Если не было задействорвано нажатие  
		if (FlagTouch == false)
			MotionIterat();
		else{
			// Иначе выполняем расширяемую процедуру
			IterExpanTouch();
		}
		// Alpha changes on every tick, whether or not a touch is active.
		Alpha = AlphaEfect(Alpha);
		
		// Leaving the area on either axis clears both flags, so the next MotionIterat picks a new
		// random start.
		if ( ( KordX >= MaxScri ) || ( KordY >= MaxScri )){
				FlagTouch = false;
				State = false;
			}
		
		if ( ( KordX <= MinScri ) || ( KordY <= MinScri )){
				FlagTouch = false;
				State = false;
			}
    }
    // Метод рисования отдельной частицы
    public void DravSprite (Canvas can){
    	if (State == true){
	    	// Подготовка класса Paint для рисования спрайта
	    	// Очищаем Paint
	        P.reset();
	        // Сглаживание
	        P.setAntiAlias(true);
	        // Альфа канал
	        P.setAlpha(Alpha);
	        // Очищаем Matrix
	        Mx.reset();
	        // Ставим спрайт в заданные координаты
	        Mx.postTranslate(KordX, KordY);
	        // Увеличиваем спрайт
	        Mx.preScale(SizeSprite, SizeSprite);
	        
	        // Непосредственно рисуем
	        can.drawBitmap(ParticleBitmap.SPRITE, Mx,P);
    	}
    }
    // Берёт текущее значение альфа canal-а 
	public int AlphaEfect(int lokalpha){

		// typ 0 fades out and typ 1 fades in; alpha stays within 0..255.
		if (typ == 0) {
			lokalpha = lokalpha - speedalp;
			if (lokalpha < 0) {
				typ = 1;
				lokalpha = 0;
			}
		} else {
			lokalpha = lokalpha + speedalp;
			if (lokalpha > 255) {
				lokalpha = 255;
				typ = 0;
			}
		}
		return lokalpha;
	}
    // При каждом вызове двигаем снежинку по ui
    public void MotionIterat(){
    	// A particle is set up lazily on its first move after being reset or leaving the screen.
    	if (State == false){
    		// При создании автоматически своевольно иничиатим 
    		// показатели для экземпляра класса
    		NewMotionIterat();
    	}
    	KordX = KordX +SpeedX;
        // Y is reduced, so particles drift upward.
        KordY = KordY -SpeedY;
    }
    // Метод инициализации новых данных
    public void NewMotionIterat(){
    // Генератор случайных значений
    Random Ran = new Random();
    // Обновляем данные по координатем
    KordX = Ran.nextInt(MaxScri);
    // The start lies in 0..MaxScri-1 on both axes.
    KordY = Ran.nextInt(MaxScri);
    // Обновляем данные по скорости
    Alpha = 0;
    // Speeds use a 20..99 share out of 100 of SpParMax.
    int lok = Ran.nextInt(80);
    SpeedX = MainMath.getNewDiap(100,lok+20,SpParMax);
    SpeedY = MainMath.getNewDiap(100,Ran.nextInt(80)+20,SpParMax);
    speedalp = Ran.nextInt(18);
    // Fade step is 2..19 per tick, never 0, so alpha always keeps changing.
    speedalp = speedalp + 2;
    // Обновляем данные по раземру спрайта(розмашистось элемента)
    SizeSprite = MainMath.getNewDiap(10, Ran.nextInt(7) +4, 1);
    // Говорим что снежинка обновлена,создана правильно и можно её использовать
    State = true;
    }
    // Меняем уровень вращения и возвращаем его 
    public int RotateSprite(int rot){
    // Wraps to 360, not to rot+360, so the angle skips when it drops below 0.
    rot = rot- SpeedRot;
    if (rot < 0)
    	rot = 360;
    return rot ;
    }
    // Проверка на нажатие по экрану
	public static void CheckTouch(float TouX, float TouY) {
		// Флаг возможно было нажатие по экрану
		if (DataCore.getSignTouch() == true) {
			boolean Down = DataCore.getTouchActionDown();
			boolean Mov = DataCore.getTouchActionMove();
			// The touch flags are cleared before being handled, so each event counts once.
			if ((Mov == true) || (Down == true)) {
				// Проверка на ACTION_DOWN или ACTION_MOVE
				DataCore.setTouchActionDown(false);
				DataCore.setTouchActionMove(false);
				DataCore.setSignTouch(false);
				if (PreferenceSetting.TOUCHPARTICLES == true) {
					// The touch is shifted into particle coordinates by the same offset that
					// DravBackground translates the canvas by: on X in format 1, else on Y.
					if (DataCore.getFormat() == 1)
						TouX = TouX + (PreferenceSetting.STATUS_SLIDE ? DataCore.getTranslatX() : DataCore.getTranslatN());
					else
						TouY = TouY + DataCore.getTranslatN();
					// Only ACTION_DOWN pushes particles; moves are consumed and ignored.
					if (Down == true) {
						ExpansionTouch(TouX, TouY);
					}
				}
	}
	}
 	}
	public static void RotateTouch(float TouX, float TouY, int MaxRad){
		for (int I = 0; I != PreferenceSetting.NUMBERPARTICLES; I++) {
			// Берём каждую влементик массива и определяем радиус
			if (Parti[I].FlagTouch == false) {
				// Центр окружности
				float korX = Parti[I].KordX;
				float korY = Parti[I].KordY;
				// Integer division; a MaxRad of 0 throws ArithmeticException.
				float Ostatok = MaxScri / MaxRad;
				float sumx;
				if (TouX > korX)
					sumx = TouX - korX;
				else
					sumx = korX - TouX;
				float sumy;
				if (TouY > korY)
					sumy = TouY - korY;
				else
					sumy = korY - TouY;
				// Uses the Manhattan distance, |dx|+|dy|, not the Euclidean one.
				float diag = sumx + sumy;
				if (diag > Ostatok ) {
					// радиус не вписывается
				}
				else {

			// Теперь формируем дальнейшую работу частички
			    int cirkrad = (int)diag/14;
			    int time =  (new Random().nextInt(4));
			    int fsetX = 0;
			    int fsetY = 0;
			    if (time == 0){
			    	    fsetY = (int)korY+cirkrad;
		        	    fsetX = (int)korX;
			    	  	}
			    if (time == 1){
			    	    fsetY = (int)korY+cirkrad/4;
		        	    fsetX = (int)korX-cirkrad;
			    	  	}
			    if (time == 2){
		        	    fsetY = (int)korY-cirkrad;
		        	    fsetX = (int)korX;
			    	  	}
			    if (time == 3){
			    	    fsetY = (int)korY-cirkrad/4;
		        	    fsetX = (int)korX+cirkrad;
			    	  	}
			    
			    Parti[I].beg_cirk = time;
			    Parti[I].level_cirk = 0;
			    Parti[I].speed_cirk = 7;
			    Parti[I].RotIncX = 0;
			    Parti[I].RotIncY = 0;
			    // The start arc is chosen at random and the speed reset to 7 points per tick.
			    Parti[I].setCircle(fsetX,fsetY, cirkrad);
			    
		    	Parti[I].FlagTouch = true;
			}
		}
			
		}	
	}
	public void IterRotateTouch(){
		
		// The offset grows every tick, so the circle drifts as it is traced.
		RotIncX = RotIncX + SpeedX*2;
		RotIncY = RotIncY + SpeedY*2;
		int[] Xy = nextKord();
		// Устанавливаем координаты
		KordX = Xy[0] - RotIncX;
		KordY = Xy[1] - RotIncY;
		
	}
	// Строим точки окружности пошагово и раскладываем их
	// на четыре дуги (12, 3, 6 и 9 часов)
	private void setCircle(int xc, int yc, int radius) {
		// Midpoint-style circle stepping; each step adds one point to each of the four arcs, so
		// lenhcirk rises by 4.
		int x = 0;
		int y = radius;
		int delta = 2 * (1 - radius);
		int error = 0;
		int limit = 1;
		// Создаём лчистой массив
		lenhcirk = 0;
		ByteArrayOutputStream Baos = new ByteArrayOutputStream();
		DataOutputStream Cl_1_2 = new DataOutputStream(Baos);
		ByteArrayOutputStream Baos_3 = new ByteArrayOutputStream();
		DataOutputStream Cl_3 = new DataOutputStream(Baos_3);
		ByteArrayOutputStream Baos_6 = new ByteArrayOutputStream();
		DataOutputStream Cl_6 = new DataOutputStream(Baos_6);
		ByteArrayOutputStream Baos_9 = new ByteArrayOutputStream();
		DataOutputStream Cl_9 = new DataOutputStream(Baos_9);
		while (true) {
			
			try {

				Cl_1_2.writeInt(xc + x);
				Cl_1_2.writeInt(yc - y + 1);
				lenhcirk++;
				
				Cl_3.writeInt(xc + y - 1);
				Cl_3.writeInt(yc + x);
				lenhcirk++;
				
				Cl_6.writeInt(xc - x-1);
				Cl_6.writeInt(yc + y-1);
				lenhcirk++;
				
				Cl_9.writeInt(xc - y);
				Cl_9.writeInt(yc - x);
				lenhcirk++;
			
			} catch (Exception e) {
				Log.d("logo", "Error: setCircle()..");
			}

			// Stops once y reaches 1, so each arc covers about a quarter turn.
			if (y <= limit) {
				Clock_12 = new DataInputStream (new ByteArrayInputStream(Baos.toByteArray()));
				Clock_3 = new DataInputStream (new ByteArrayInputStream(Baos_3.toByteArray()));
				Clock_6 = new DataInputStream (new ByteArrayInputStream(Baos_6.toByteArray()));
				Clock_9 = new DataInputStream (new ByteArrayInputStream(Baos_9.toByteArray()));
				return;
			}

			if (delta < 0) {
				error = 2 * (delta + y) - 1;

				if (error <= 0) {
					x++;
					delta = delta + 2 * x + 1;
					continue;
				}
				else if (error > 0) {
					x++;
					y--;
					delta = delta + 2 * x - 2 * y + 2;
				}

				continue;
			}
			else if (delta > 0) {
				error = 2 * (delta + x) - 1;

				if (error <= 0) {
					x++;
					y--;
					delta = delta + 2 * x - 2 * y + 2;
					continue;
				}
				else if (error > 0) {
					y--;
					delta = delta - 2 * y + 1;
				}

				continue;
			}
			else if (delta == 0) {
				x++;
				y--;
				delta = delta + 2 * x - 2 * y + 2;
				continue;
			}
		}
	}
	public int [] nextKord(){
		int [] XY = {0, 0};
		
		try{
		// Reads up to speed_cirk points per tick and returns the last one read. When an arc runs
		// out it slows by 2 and goes to the next arc, and after four arcs the touch motion ends.
		switch (beg_cirk){
		case 0 :{
			for (int I = 0; I !=speed_cirk; I++){
				counpixel++;
				XY[0] = Clock_12.readInt();
				XY[1] = Clock_12.readInt();
				if (Clock_12.available() == 0){
					// Устанавливаем новую скорость вращения
					speed_cirk = speed_cirk -2;
					// Устанавливаем следующую дорогу 
					beg_cirk = 1;
					// повышаем уровень
					level_cirk++;
					if (level_cirk >= 4)
						FlagTouch = false;
					break;
				}
			}
			break;
		}
		case 1 :{
			for (int I = 0; I !=speed_cirk; I++){
				counpixel++;
				XY[0] = Clock_3.readInt();
				XY[1] = Clock_3.readInt();
				if (Clock_3.available() == 0){
					// Устанавливаем новую скорость вращения
					speed_cirk = speed_cirk -2;
					// Устанавливаем следующую дорогу 
					beg_cirk = 2;
					// повышаем уровень
					level_cirk++;
					if (level_cirk >= 4)
						FlagTouch = false;
					break;
				}
			}
			break;
		}
		case 2 :{
			for (int I = 0; I !=speed_cirk; I++){
				counpixel++;
				XY[0] = Clock_6.readInt();
				XY[1] = Clock_6.readInt();
				if (Clock_6.available() == 0){
					// Устанавливаем новую скорость вращения
					speed_cirk = speed_cirk -2;
					// Устанавливаем следующую дорогу 
					beg_cirk = 3;
					// повышаем уровень
					level_cirk++;
					if (level_cirk >= 4)
						FlagTouch = false;
					break;
				}
			}
			break;
		}
		case 3 :{
			for (int I = 0; I !=speed_cirk; I++){
				counpixel++;
				XY[0] = Clock_9.readInt();
				XY[1] = Clock_9.readInt();
				if (Clock_9.available() == 0){
					// Устанавливаем новую скорость вращения
					speed_cirk = speed_cirk-2;
					// Устанавливаем следующую дорогу 
					beg_cirk = 0;
					// повышаем уровень
					level_cirk++;
					if (level_cirk >= 4){
						FlagTouch = false;
					}
					break;
				}
			}
			break;
		}
		}
		}
		catch(Exception e){
			// Running out of points, or a null stream, is only logged and returns the point read
			// last, or (0, 0).
			Log.d("logo", "Error: nextKord()..");
		}
		return XY;
	}
	
	public static void ExpansionTouch(float TouX, float TouY) {
		
		for(int I=0;I!=PreferenceSetting.NUMBERPARTICLES;I++){
		// Берём каждую влементик массива и определяем радиус
		// Центр окружности
		float korX = Parti[I].KordX;
		float korY = Parti[I].KordY;
		// Only particles within a Manhattan distance of half of MaxScri are pushed.
		float Ostatok = MaxScri / 2;
		float sumx;
		if (TouX > korX)
		sumx = TouX-korX;
		else sumx = korX-TouX;
		float sumy;	
		if (TouY > korY)
		sumy = TouY-korY;
		else sumy = korY-TouY;
		float diag = sumx+sumy;
		
		if (diag > Ostatok){
			// радиус не вписывается
		}
		else{ // Ура попал	
			// узнаём расстояние частицы от точки нажатия
			float lx = korX-TouX;
			float ly = korY-TouY;			
			float linear = (Parti[I].SpeedX > Parti[I].SpeedY ) ? Parti[I].SpeedX : Parti[I].SpeedY;
			// Дополнительная обработка
			if (lx < 0)
				Parti[I].multiX = MainMath.getNewDiap(MaxScri*-1, lx, SpParMax*-1);
			else
				Parti[I].multiX = MainMath.getNewDiap(MaxScri, lx, SpParMax);
			
			if (ly < 0)
				Parti[I].multiY = MainMath.getNewDiap(MaxScri*-1, ly, SpParMax*-1);
			else
				Parti[I].multiY = MainMath.getNewDiap(MaxScri, ly, SpParMax);
			
			// The push grows with distance from the tap, keeps its sign, and is then scaled by 20.
			Parti[I].multiY = Parti[I].multiY * 20;
			Parti[I].multiX= Parti[I].multiX * 20;
	
			// Высчитываем шаг, с которым скорость будет затухать
			int Lendvig = (int)diag / 8;	
			if (Parti[I].multiX < 0 )
				Parti[I].wasdecx = (Parti[I].multiX*-1)/Lendvig;//Высчитали шаг за который долждны пройти скорость по отзку...
			else 
				Parti[I].wasdecx = (Parti[I].multiX)/Lendvig;
			
			if (Parti[I].multiY < 0)
				Parti[I].wasdecy = (Parti[I].multiY*-1)/Lendvig;
			else 
				Parti[I].wasdecy = (Parti[I].multiY)/Lendvig;
			
			
			// Type 1 flips the push so particles are pulled toward the tap.
			if (PreferenceSetting.TYPTOUCHPARTICLES == 1){
				Parti[I].multiX = Parti[I].multiX*-1;
				Parti[I].multiY = Parti[I].multiY*-1;
				Parti[I].wasdecx = Parti[I].wasdecx*-1;
				Parti[I].wasdecy = Parti[I].wasdecy*-1;
			}
			Parti[I].FlagTouch = true;
		    }
		}
	}
	/**
	 * Normal drift still runs, and the decaying push is added on top.
	 */
	public void IterExpanTouch (){
		// Делаем двигательную составляющую данного исключения
		MotionIterat();
		// со скоростью которая уже имеется
		KordX = KordX + multiX;
		KordY = KordY + multiY;
		// Уменьшаем скорость
		float mx = multiX ;
		float my = multiY ;
		
		if (multiX < 0) mx = multiX *-1;
		if (multiY < 0) my = multiY *-1;
		
		// Сбрасываем счётчик
		int Exi = 0;
		
		if (mx >= SpeedX){
			if (PreferenceSetting.TYPTOUCHPARTICLES == 0){
				if (multiX < 0)
					multiX = multiX + wasdecx;
				else 
					multiX = multiX - wasdecx;
			}
			else{
				if (multiX < 0)
					multiX = multiX - wasdecx;
				else 
					multiX = multiX + wasdecx;				
			}
		}
		else Exi++;
		if (my >= SpeedY){
			if (PreferenceSetting.TYPTOUCHPARTICLES == 0){
				if (multiY < 0)
					multiY = multiY + wasdecy;
				else 
					multiY = multiY - wasdecy;				
			}
			else{
				if (multiY < 0)
					multiY = multiY - wasdecy;
				else 
					multiY = multiY + wasdecy;				
				}
		}
		else Exi++;
		// The push ends only when both axes have fallen below the particle's own speed.
		if (Exi == 2)
		FlagTouch = false;	
		}
}
