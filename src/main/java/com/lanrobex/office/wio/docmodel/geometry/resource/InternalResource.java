/*
 * Resolves resource names against this class on the classpath. One method opens a stream. The
 * other returns a File only when the resource URL uses the file protocol, so a resource packed
 * inside an archive yields null.
 */
package com.lanrobex.office.wio.docmodel.geometry.resource;

import java.io.File;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;

import javax.annotation.CheckForNull;

import proguard.annotation.Keep;

/**
 * <p>InternalResource类</p>
 * <p>用于加载类路径内部的资源。</p>
 */
@Keep
public final class InternalResource
{
	/**
	 * 加载内部的指定资源
	 * @param resourceName 资源名称
	 * @return 返回资源输入流，失败返回null
	 */
	@CheckForNull
	public static InputStream loadInternalResource(String resourceName){
		// A name without a leading slash is resolved against this class's package.
		return InternalResource.class.getResourceAsStream(resourceName);
	}

	/**
	 * 加载内部的指定文件
	 * @param filePath 文件路径
	 * @return 返回文件，失败返回null
	 */
	@CheckForNull
	public static File loadInternalResourcePath(String filePath)
	{
		URL url = InternalResource.class.getResource(filePath);
		if(url!=null && "file".equals(url.getProtocol())){
			try {
				return new File(url.toURI());
			} catch (URISyntaxException e) {
				// If the URL is not a valid URI, its raw path string is used instead.
				return new File(url.getPath());
			}
		}
		return null;
	}
}
