/*
 * Settings screen for the preferences file "WallpaperSeting", built from the razmetka XML. A
 * banner is always requested. The app_admode extra picks the interstitial: 4 loads an AdMob one
 * that is shown on back press if it is ready, and 8, the default when no extra is given, fetches a
 * Millennial one that is displayed as soon as it arrives. The change listener is registered in
 * onCreate and removed in onDestroy.
 */
package com.obvatra.MainClass;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;

import com.obvatra.G3.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.millennialmedia.android.MMAd;
import com.millennialmedia.android.MMException;
import com.millennialmedia.android.MMInterstitial;
import com.millennialmedia.android.MMRequest;
import com.millennialmedia.android.RequestListener;

public class WallpaperSeting extends PreferenceActivity implements OnSharedPreferenceChangeListener 
{
	private AdView adViewMob;
	private MMInterstitial adPegeMil;
    private InterstitialAd adPegeMod;
    /**
     * Ad mode from the launching intent; values other than 4 or 8 skip the interstitial.
     */
    private int show_page;
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle icicle) 
	{
		// Must precede super.onCreate and content setup, or the feature request throws.
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(icicle);
		// Set before addPreferencesFromResource, so the inflated preferences read and write this
		// file rather than the default one.
		getPreferenceManager().setSharedPreferencesName("WallpaperSeting");
		addPreferencesFromResource(R.xml.razmetka);
		// PreferenceActivity needs this layout to contain a ListView with id android:list to host
		// the preferences.
		setContentView(R.layout.activadmob); 
		getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        Intent in = this.getIntent();
        show_page = in.getIntExtra("app_admode", 8);
		
		adViewMob=null;
		adPegeMod=null;
		adPegeMil=null;
	
		try
		{
			adViewMob = (AdView)findViewById(R.id.setid_admob);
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
	      		if(adViewMob != null)  {adViewMob.setVisibility(View.VISIBLE);}
				}
	      		
	      		@Override
				public void onAdFailedToLoad(int errorCode) {
	      		
				}

		  	});
			adViewMob.loadAd(adRequest); 		
		} catch (Exception ex) {
			Log.d("logo","WallpaperSeting..");
		}
		
		// In mode 4 the interstitial is only loaded here; it is shown in onBackPressed.
		if (show_page==4)
        {
        try
		{
       		adPegeMod = new InterstitialAd(this);
	  		adPegeMod.setAdUnitId(getString(R.string.admob_apid_page));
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
	  		adPegeMod.loadAd(adRequest);
		} catch (Exception ex) {
		}
		}
		
		if (show_page==8)
        {
		try
		{
			adPegeMil = new MMInterstitial(this);
	  		adPegeMil.setApid(getResources().getString(R.string.millennial_apid_page));
	  		MMRequest request = new MMRequest();
	  		adPegeMil.setMMRequest(request);
	  		adPegeMil.setListener(new RequestListener.RequestListenerImpl() {
	  			@Override
	  			public void requestCompleted(MMAd ad) {
	  				// Displays immediately on fetch; onDestroy nulls the field so a late
	  				// completion shows nothing.
	  				if (adPegeMil!=null) {adPegeMil.display();}
	  			}
	  			@Override
	  			public void requestFailed(MMAd ad, MMException e) {
	  		 	}
	  		});
	  		adPegeMil.fetch();
		} catch (Exception ex) {
		}
		}
	}

	@Override
	protected void onDestroy() 
	{
		// Unregistering keeps the preferences object from holding a reference to the destroyed
		// activity.
		getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
		if(adViewMob != null) adViewMob.destroy();
		adPegeMil = null;
		super.onDestroy();
	}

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
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) 
	{
	}

	@Override
	public void onBackPressed() 
    {
		try 
        {
            // The ad is shown only if it has finished loading; either way, super then closes the
            // screen.
            if(show_page==4) {if (adPegeMod != null && adPegeMod.isLoaded()) adPegeMod.show();}
        } catch (Exception ex) {
        }

		super.onBackPressed();
	}
}
