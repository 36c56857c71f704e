/*
 * Launcher screen for the live wallpaper. onCreate shows the layout, requests a banner ad into its
 * view and fetches a Millennial interstitial that is displayed as soon as the fetch completes. The
 * public methods take the clicked View, as layout onClick handlers do. They open the system
 * wallpaper picker, the settings screen, a share chooser or store pages, and swallow
 * ActivityNotFoundException when nothing can handle the intent. onDestroy destroys the banner and
 * clears the interstitial field, so late callbacks find nothing to act on.
 */
package com.obvatra.MainClass;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.obvatra.CoreWallpaper.CoreWrap;
import com.obvatra.G3.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.millennialmedia.android.MMAd;
import com.millennialmedia.android.MMException;
import com.millennialmedia.android.MMInterstitial;
import com.millennialmedia.android.MMRequest;
import com.millennialmedia.android.RequestListener;

public class ActivityLive extends Activity 
{
	/**
	 * Stays null if the view lookup throws, which is why later uses check for null.
	 */
	private AdView adViewMob;
	private MMInterstitial adPegeMil;


    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activitylive); 


		adViewMob=null;
		adPegeMil=null;
		
		// Each ad setup has its own try block, so a banner failure still lets the interstitial
		// fetch run.
		try
		{
			adViewMob = (AdView)findViewById(R.id.lanid_admob);
			// Requests from the listed device IDs receive test ads instead of live ones.
			AdRequest adRequest = new AdRequest.Builder()
			   	.addTestDevice("1D22ECD34EE97F72EB207555EA94E397")   //9891
			  	.addTestDevice("0C37E2825D852C5627D03F43BF31B74A")   //v5100
			  	.addTestDevice("61223BB1B4FE9738FE6A065E6E6D55AC")   //Kugoo
			  	.addTestDevice("A381AF7E607A06B5C028EF49FAA3F877")   //Phili
			  	.addTestDevice("21DA68D1EA49FBD1BDE911674059754D")
			  	.addTestDevice("B0A36281A1A528244F2B8330BD341FB2")   //Fly
			  	.addTestDevice("CC69AD5B11DC972590B7D11370C580EA")   //Galaxy Nexus
			  	.addTestDevice("2EEA59EF74C314F1D5227DFAD7E2098E")   //HTC M9
			  	.build();
			adViewMob.setAdListener(new AdListener() {
	    		@Override
				public void onAdLoaded() {
	      		// The banner is shown only after a successful load; a failed load leaves its
	      		// visibility unchanged.
	      		if(adViewMob != null)  {adViewMob.setVisibility(View.VISIBLE);}
				}
	      		
	      		@Override
				public void onAdFailedToLoad(int errorCode) {
	      		
				}

		  	});
			adViewMob.loadAd(adRequest); 	
		} catch (Exception ex) {
			Log.d("logo","ActivityLive..");
		}
		
		try
		{
			adPegeMil = new MMInterstitial(this);
	  		adPegeMil.setApid(getResources().getString(R.string.millennial_apid_page));
	  		MMRequest request = new MMRequest();
	  		adPegeMil.setMMRequest(request);
	  		adPegeMil.setListener(new RequestListener.RequestListenerImpl() {
	  			@Override
	  			public void requestCompleted(MMAd ad) {
	  				// The interstitial is shown the moment the fetch completes, without waiting
	  				// for user action.
	  				if (adPegeMil!=null) {adPegeMil.display();}
	  			}
	  			@Override
	  			public void requestFailed(MMAd ad, MMException e) {
	  		 	}
	  		});
	  		// Asynchronous; the outcome arrives later through the listener above.
	  		adPegeMil.fetch();
		} catch (Exception ex) {
		}
    } 

	public void setWallpaper(View v)   //Установить обои
	{
		try 
		{
			// From API 16, the intent names this app's CoreWrap service so the picker opens
			// directly on it. Older versions only open the generic chooser, so a toast tells the
			// user what to pick. Both branches close this screen.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) 
			{
				Intent intent = new Intent();
				ComponentName component = new ComponentName(this,CoreWrap.class);
				intent.setAction("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
				intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", component);
				startActivity(intent);
				finish();
			}	
			else
			{
				Intent intent = new Intent();
				intent.setAction("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
				startActivity(intent);
				String value = getResources().getString(R.string.choose_app);
				startToast(value);
				finish();
			}
		} catch (ActivityNotFoundException ex) {	
		}  
	}	

	public void Setting(View v) //Настройка
	{
		try
		{
			// Mode 4 makes WallpaperSeting load an AdMob interstitial and show it on back press,
			// instead of its default Millennial one.
			Intent in = new Intent(this, WallpaperSeting.class);
			in.putExtra("app_admode", 4);
			startActivity(in);
		} catch (ActivityNotFoundException ex) {
		}
	}	

	public void shareApp(View v) //Рассказать друзьям
	{
		// The subject is the app name and the body is the links_app_title_label string.
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		String txt = getResources().getString(R.string.app_name);
		intent.putExtra(Intent.EXTRA_SUBJECT, txt);
		txt = getResources().getString(R.string.links_app_title_label);
		intent.putExtra(Intent.EXTRA_TEXT, txt);
		try{
			txt = getResources().getString(R.string.share_app_title_label);
			startActivity(Intent.createChooser(intent, txt));
		} catch (ActivityNotFoundException ex) {    
		}
	}

	public void rateApp(View v)   //Оценить обои
	{
		try{
			// The links_app_title_label string is parsed as a URI; if no app handles it, the
			// exception is caught and nothing happens.
			String str = getResources().getString(R.string.links_app_title_label);
			startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(str)));
		} catch (ActivityNotFoundException ex) { 
		}  
	}

	public void appDoubleDragon(View v)  //Другие приложения
	{
		try {
			startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/developer?id=SampleStudio")));
		} catch (ActivityNotFoundException e) {
		}
	}

	//--------------------------------------- Всплывающие окно информации --------------------------------//
    
	public void startToast(String mes)
	{
		try
		{
			// Inflates the custom toast view with the activity's LinToast view as parent. Any
			// failure is swallowed, so the message is simply not shown.
			LayoutInflater inflater = getLayoutInflater();
			View layout = inflater.inflate(R.layout.toast_layout,(ViewGroup) findViewById(R.id.LinToast));
			TextView TeMes = (TextView) layout.findViewById(R.id.textToast);
			TeMes.setTextColor(Color.WHITE);
			TeMes.setText(mes);
			Toast toast = new Toast(getApplicationContext());
			toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
			toast.setDuration(Toast.LENGTH_LONG);
			toast.setView(layout);
			toast.show();
		}	catch (Exception ex) {
		}
	}
     
    //------------------------------------- Системные методы -------------------------------------------//

	@Override
    protected void onPause() 
    {
        super.onPause();
    }

	@Override
    protected void onResume() 
    {
        super.onResume();
    }

	@Override
	public void onBackPressed() 
    {
		super.onBackPressed();
	}		

	@Override
    protected void onDestroy() 
    {
    	// Releases the banner's resources; it is skipped when the lookup in onCreate failed.
    	if(adViewMob != null) adViewMob.destroy();
    	// A fetch that completes after this finds no ad to display.
    	adPegeMil = null;
    	super.onDestroy();
    }
}
