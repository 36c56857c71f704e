/*
 * Turns a list preference into a row with a title and an optional icon, and gives its choice
 * dialog an adapter that pairs each entry with an image. The constructor reads the show_icon flag,
 * the icon and the title, then resolves a string array of image paths into drawable ids.
 * onPrepareDialogBuilder hands those ids, the entries and the stored choice's index to
 * ImageWidgetArrayAdapter. onCreateView fills the row from mTitle and mImageRes.
 */
package com.obvatra.CustomPrefer.ImageWidgetListImage;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvatra.G3.R;

public class ImageWidgetListImage extends ListPreference {

	private static final String ANDROID_NS = 
		      "http://schemas.android.com/apk/res/android";
	private static final String PREFERENCE_NS = "http://schemas.android.com/apk/res-auto";
	private TextView mTextMain;
	private ImageView mImageView;
	/**
	 * One drawable id per image path, in array order; an entry is 0 when no resource matched its
	 * path.
	 */
	private int[] resourceIds = null;
	private boolean mShow = true;
	private Drawable mImageRes = null;
	private final String mTitle;
	Context con;
	

	   public ImageWidgetListImage(Context c, AttributeSet attrs) {
	       super(c, attrs);
	        // Must be set before getAttributeStringValue runs, because that method reads resources
	        // through con.
	        con=c;	   
	       TypedArray mt = c.obtainStyledAttributes(attrs, R.styleable.MainPreference);
	       // show_icon decides whether the icon is shown; when it is false
	       // mImageRes stays null and onCreateView hides the image view.
	       mShow = mt.getBoolean(R.styleable.MainPreference_show_icon, true);		 
	       if (mShow)
	           mImageRes = c.getResources().getDrawable(attrs.getAttributeResourceValue(ANDROID_NS,"icon", R.drawable.mic_null));
	       mTitle = getAttributeStringValue(attrs, ANDROID_NS, "title");
	       mt.recycle();
		   
	       TypedArray a = c.obtainStyledAttributes(attrs, R.styleable.ImageWidgetListImage);
	       // Each string in this array is a file path whose folder and name map to a drawable
	       // resource.
	       String[] imagePaths = c.getResources().getStringArray(a.getResourceId(a.getIndexCount()-1, -1));
	       resourceIds = new int[imagePaths.length];
	       for (int i=0; i<imagePaths.length; i++) {
	           String pkgImgPath = imagePaths[i];
	           // Drops the text before the first slash and the extension, e.g.
	           // "res/drawable/star.png" becomes "drawable/star", the type/name form that
	           // getIdentifier accepts.
	           String resImgPath = pkgImgPath.substring(pkgImgPath.indexOf('/')+1, pkgImgPath.lastIndexOf('.'));
	           resourceIds[i] = c.getResources().getIdentifier(resImgPath, null, c.getPackageName());
	       }
	       a.recycle();
	   }
	   
	   
	    /**
	     * Tries the attribute as a string resource reference first; when it is a literal, the
	     * fallback id 0 makes getString throw and the raw value is used instead. Null becomes "".
	     */
	    private String getAttributeStringValue(AttributeSet attrs, String ns, String name) {
	        String mValue = null;
	        try {
	        	mValue = con.getResources().getString(attrs.getAttributeResourceValue(ns, name, 0));
	        }
	        catch (Exception e) {
	            mValue = attrs.getAttributeValue(ns, name);
	        }
	        if (mValue == null)
	            mValue = ""; // for runtime stability
	        return mValue;
	    }
	    
	    @Override
	    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
	        // The stored value defaults to "1"; findIndexOfValue gives -1 when the value is not
	        // among the entry values, and the adapter gets that index as the checked row.
	        int checkedValue = findIndexOfValue(getSharedPreferences().getString(getKey(), "1")); 		       
	        final ListAdapter listAdapter = new ImageWidgetArrayAdapter(getContext(), 
	                R.layout.listitem, 
	                getEntries(), resourceIds, checkedValue ); 
	        builder.setAdapter(listAdapter, this);	        
	        super.onPrepareDialogBuilder(builder);   
	    }	    
	    
	    @Override
	    protected View  onCreateView (ViewGroup parent){
	    	RelativeLayout layout = null;
	    	try{
		        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		        layout = (RelativeLayout) mInflater.inflate(R.layout.image_widget_list_image, parent, false);
		        // Устанавлеваем выбранный заголовок 
		        mTextMain = (TextView) layout.findViewById(R.id.text_widget_image_list);
				
		        // ищем виджет изображения, чтобы 
				// установить указанную пользователем иконку
				mImageView = (ImageView) layout.findViewById(R.id.im_image_list_widget);
				
				mTextMain.setText(mTitle);
				 // Converts 16 dp to pixels, e.g. density 2.0 gives 32 px of left padding where
				 // the hidden icon would sit.
				 float scale = this.con.getApplicationContext().getResources().getDisplayMetrics().density;
  					 // Устанавлеваем выбранную пользователм иконку
					if (( mShow ) && (mImageRes != null) ){
					    mImageView.setImageDrawable(mImageRes);
					}
				else { // в соответствие с установками
					mTextMain.setPadding((int)(16 * scale), 0, 0, 0);
					mImageView.setVisibility(View.GONE);
					}	        
	    	}
	    	catch(Exception e){
	    		Log.d("logo", "Error: onCreateView..");
	    	}
	        return layout;
	    }	      
}
