/*
 * Normalizes resource paths into absolute strings starting with '/', optionally paired with an
 * integer id. Equality and hashing cover both, so the same path with and without an id are
 * different keys. resolve does the normalization behind every constructor, and getIdentify gives
 * the string form: the path, then '_' and the id.
 */
package com.lanrobex.office.powerpoint.extract;

/**
 * 资源路径
 * 
 */
public class ResourcePath implements IResourcePath {
	
	/**
	 * 资源的绝对路径
	 */
	public String absPath;
	public Integer id;
	
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((absPath == null) ? 0 : absPath.hashCode());
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		return result;
	}

	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// The exact class check means a subclass instance never equals a ResourcePath.
		if (ResourcePath.class != obj.getClass())
			return false;
		ResourcePath other = (ResourcePath) obj;
		if (absPath == null) {
			if (other.absPath != null)
				return false;
		} else if (!absPath.equals(other.absPath))
			return false;
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		return true;
	}

	/**
	 * 解析相对路径
	 * 
	 * @param basePath
	 * @param relativePath
	 * @return
	 */
	public static String resolve(String basePath, String relativePath) {
		int i = 0;
		StringBuilder result;
		char ch;
		
		String ret;
		if (basePath == null || basePath.equals("")) {
			result = new StringBuilder("/");
		} else {
			result = new StringBuilder(basePath);
		}
		int partStart = 0;
		int pathPartLength = 0;
		int parentPathCharCount = 0;
		// Walks the relative path segment by segment. An ordinary segment is appended, a segment
		// of one dot is dropped, two or more dots step to the parent, and a leading '/' resets to
		// root. For example, resolving '../c' against '/a/b' gives '/a/c'.
		while (i < relativePath.length()) {
			ch = relativePath.charAt(i);
			switch (ch) {
			case '/':
				// collect current part
				if (pathPartLength > 0) {
					// Avoids a doubled slash while the result is still just the root.
					if (result.length() != 1) {
						result.append('/');
					}
					result.append(relativePath.substring(partStart, i));
				} else {
					// handle 2 . or more
					if (parentPathCharCount == 0) {
						if (i == 0) {
							result = new StringBuilder("/");
						}
					} else if (parentPathCharCount == 1) {
						// nothing
					} else {
						// collect parent path
						String parent = getParent(result.toString());
						result = new StringBuilder(parent);
					}
				}

				partStart = i + 1;
				pathPartLength = 0;
				parentPathCharCount = 0;
				break;
			case '.':
				parentPathCharCount++;
				break;

			default:
				pathPartLength++;
				parentPathCharCount = 0;
			}
			i++;
		}

		// The last segment has no closing '/', so it is appended here after the loop.
		ret = relativePath.substring(partStart);
		if (!ret.equals("")) {
			if (result.length() > 1) {
				result.append('/');
				result.append(ret);
			} else {
				result.append(ret);
			}
		}
		return result.toString();
	}

	/**
	 * 获取资源的父路径
	 * 
	 * @param path
	 * @return
	 */
	public static String getParent(String path) {
		if (path.length() == 1) {
			return "/";
		}

		// Cuts at the last '/'; a one-segment path such as '/a' falls back to '/'.
		int i = path.lastIndexOf('/');
		String parent = path.substring(0, i);
		if (parent.length() < 1) {
			return "/";
		}
		return parent;
	}

	/**
	 * @see #ResourcePath(String)
	 * @param relativePath
	 * @param id
	 */
	public ResourcePath(String relativePath, int id) {
		this(relativePath);
		this.id = id;
	}

	/**
	 * 通过资源的相对路径参数进行构造
	 * 
	 * @param relativePath
	 *            资源的相对路径
	 */
	public ResourcePath(String relativePath) {
		this.absPath = resolve("/", relativePath);
	}
	
	public ResourcePath(String parent, String relative, int id) {
		this(parent, relative);
		this.id = id;
	}

	/**
	 * 使用指定的父路径参数和相对路径参数进行构造
	 * 
	 * @param parent
	 *            当前资源的父路径
	 * @param relative
	 *            相对路径
	 */
	public ResourcePath(String parent, String relative) {
		// The relative path is taken against the folder holding parent. For example, parent
		// '/ppt/slides/slide1.xml' and relative '../media/image1.png' give
		// '/ppt/media/image1.png'.
		String parentPath = getParent(resolve("/", parent));
		this.absPath = resolve(parentPath, relative);
	}

	public String getAbsolutePath() {
		return absPath;
	}

	@Override
	public String getPath() {
		return getAbsolutePath();
	}

	public static String buildIdentify(String path, int id) {
		return new StringBuilder(String.valueOf(path)).append('_').append(id).toString();
	}

	public String getIdentify() {
		// Without an id this is just the path; with id 3, '/ppt/slides/slide1.xml' becomes
		// '/ppt/slides/slide1.xml_3'.
		if (id == null) {
			return getAbsolutePath();
		} else {
			return buildIdentify(absPath, id);
		}
	}

	/**
	 * 获取该资源的外部文件名称。
	 * @return
	 */
	public String getFileName() {
		if("/".equals(absPath)){
			return "";
		}
		return absPath.substring(absPath.lastIndexOf('/') + 1);
	}

	@Override
	public String toString() {
		return getIdentify();
	}
}
