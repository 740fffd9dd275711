package com.na.iphone.lock.lib.h;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.b.f;

public class TypefaceCache {
	 
	    private static final f<String,Typeface> cache= new f<>();
	    
	 
	    public static Typeface getTypeface(Context context, String assetPath) {
	    	Typeface tf = null;
	    	try{
	    	synchronized (cache) {
	            if (!cache.containsKey(assetPath)) {
	                Typeface t = Typeface.createFromAsset(context.getAssets(), assetPath);
	                cache.put(assetPath, t);
	            }
	             tf =  cache.get(assetPath);
	        }
	    	}catch(Exception e){}
	    	
	        return tf;
	        
	       
	    }
}
