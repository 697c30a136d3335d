/*
 * Decodes pattern images from classpath resources into Bitmaps and keeps them in a shared map
 * keyed by resource name, so repeat loads of the same name skip decoding.
 */
package com.lanrobex.office.wio.docmodel.geometry.resource;

import android.graphics.Bitmap;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;
import java.io.InputStream;
import java.util.WeakHashMap;

@NBSInstrumented
public class PatternResourceLoader
{
	/**
	 * The keys are held weakly, so an entry can drop out and be decoded again on a later call.
	 */
	public static WeakHashMap<String, Bitmap> cache = new WeakHashMap<String,Bitmap>();
	
	public static Bitmap load(String patternName){
		Bitmap bitmap = cache.get(patternName);
		
		if(bitmap == null){
			InputStream is = InternalResource.loadInternalResource(patternName);
			try{
				bitmap = NBSBitmapFactoryInstrumentation.decodeStream(is);
				
				// A null result is not cached, so the next call for that name tries to decode
				// again.
				if(bitmap != null){
					cache.put(patternName, bitmap);
				}
			}catch(Error e){
				
			}finally{
				if(is != null){
					try{
						is.close();
					}catch(IOException e){
					}
				}
			}
		}
		
		return bitmap;
	}
}
