/*
 * Caches typefaces by asset path, so each font file is loaded from assets once and then shared.
 * Locking the map keeps two callers from loading the same font at the same time. A failed load,
 * such as a missing asset, returns null and caches nothing, so the next call tries again.
 */
package com.na.iphone.lock.lib.h;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.util.SimpleArrayMap;

public class TypefaceCache {
	 
	    private static final SimpleArrayMap<String,Typeface> cache= new SimpleArrayMap<>();
	    
	 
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
