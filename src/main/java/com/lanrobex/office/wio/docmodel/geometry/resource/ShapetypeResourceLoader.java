package com.lanrobex.office.wio.docmodel.geometry.resource;

import java.io.InputStream;
import java.util.WeakHashMap;

public class ShapetypeResourceLoader
{
	public static WeakHashMap<Short,byte[]> cache = new WeakHashMap<Short, byte[]>();
	public static final String EXTENSION = ".spt";
	
	public static byte[] load(Short shapetypeid){
		byte[] array = cache.get(shapetypeid);
		
		if(array == null){
			InternalResource.loadInternalResource(shapetypeid.shortValue() + EXTENSION);
			
			try{
				// Id 20 becomes "20.spt", resolved relative to this package.
				InputStream in = InternalResource.loadInternalResource(shapetypeid.shortValue() + EXTENSION);
				
				if(in != null){
					array = new byte[in.available()];
					in.read(array);
					// The cached array itself is returned later, so every caller shares it.
					cache.put(shapetypeid, array);
				}
			}catch(Exception e){
			}
		}
		
		return array;
	}
}
