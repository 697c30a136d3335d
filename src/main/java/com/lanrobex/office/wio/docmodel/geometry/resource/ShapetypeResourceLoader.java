/*
 * Reads the raw bytes of a shape-type resource whose name is the numeric id plus ".spt". It caches
 * the bytes in a shared weak-keyed map keyed by that Short.
 */
package com.lanrobex.office.wio.docmodel.geometry.resource;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.WeakHashMap;

public class ShapetypeResourceLoader
{
	public static WeakHashMap<Short,byte[]> cache = new WeakHashMap<Short, byte[]>();
	public static final String EXTENSION = ".spt";
	
	public static byte[] load(Short shapetypeid){
		byte[] array = cache.get(shapetypeid);
		
		if(array == null){
			try{
				// For id 32 the name is "32.spt". A null id throws here, and the catch below then
				// returns null.
				InputStream in = InternalResource.loadInternalResource(shapetypeid.shortValue() + EXTENSION);
				
				if(in != null){
					try{
						ByteArrayOutputStream out = new ByteArrayOutputStream();
						byte[] buffer = new byte[4096];
						int n;
						// Copies in 4096-byte chunks until read returns -1. An IOException leaves
						// nothing cached and returns null.
						while((n = in.read(buffer)) != -1){
							out.write(buffer, 0, n);
						}
						array = out.toByteArray();
						cache.put(shapetypeid, array);
					}finally{
						in.close();
					}
				}
			}catch(Exception e){
			}
		}
		
		return array;
	}
}
