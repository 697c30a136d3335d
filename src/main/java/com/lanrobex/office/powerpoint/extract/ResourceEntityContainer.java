/*
 * Holds the resources of one presentation in a concurrent map keyed by path. add and remove change
 * the map while holding the monitor of the context's sync object. They then call notifyAll on it,
 * so threads waiting on that object can recheck the map, and finally tell the listener if one is
 * set. Reads go straight to the map without the monitor.
 */
package com.lanrobex.office.powerpoint.extract;

import com.lanrobex.office.powerpoint.PPTContext;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.concurrent.ThreadSafe;

/**
 * 资源实体容器
 * <p>
 * 存储PowerPoint文件中所有相关资源，如PPT根布局信息，主题信息，母版信息，页面信息，图片缓存信息，持久对象信息等
 * </p>
 * 
 */
@ThreadSafe
public class ResourceEntityContainer {

	/**
	 * 资源的内容变更监听器
	 * 
	 */
	public interface ResourceEntityChangedListener {

		/**
		 * 添加新的资源之后的调用
		 * @param entityPath 添加的资源的路径
		 */
		void onResourceAppend(ResourcePath entityPath);
		
		/**
		 * 移除资源之后的调用
		 * @param entityPath 被移除的资源路径
		 */
		void onResourceRemove(ResourcePath entityPath);
		
		/**
		 * 资源被修改之后的调用
		 * @param entityPath 被修改的资源路径
		 */
		void onResourceModified(ResourcePath entityPath);
	}
	
	/**
	 * 当前的PPT的上下文对象
	 */
	public PPTContext context;

	/**
	 * 资源实体的监听器
	 */
	public ResourceEntityChangedListener listener;

	/**
	 * 资源存储的容器对象
	 */
	public Map<ResourcePath, ResourceEntity<?>> data;

	/**
	 * 构造一个新的资源实体对象，同时传入保存的PPT内容的上下文对象
	 * 
	 * @param pptContext
	 */
	public ResourceEntityContainer(PPTContext pptContext) {
		this.context = pptContext;
		this.data = new ConcurrentHashMap<ResourcePath, ResourceEntity<?>>();
	}

	/**
	 * 增加资源到资源管理器中
	 * @param entity 新添加的资源实体对象
	 */
	public void add(@Nonnull ResourceEntity<?> entity) {
		synchronized (context.getSyncObject()) {
			ResourcePath path = entity.getPath();
			// The check and the put happen under the same monitor, so two threads adding the same
			// path cannot both succeed; the second gets IllegalArgumentException.
			if (data.containsKey(path)) {
				throw new IllegalArgumentException("Duplicate add entity : "
						+ path);
			}
			// This re-enters the monitor already held, which Java allows, so it adds no further
			// exclusion.
			synchronized (context.getSyncObject()) {
				data.put(path, entity);
				context.getSyncObject().notifyAll();
			}
			if (listener != null) {
				// The listener runs while the monitor is still held.
				listener.onResourceAppend(path);
			}
		}
	}

	/**
	 * 清除所有资源数据
	 */
	public void clean() {
		// Clears the map without the monitor, without notifyAll and without listener calls.
		data.clear();
	}

	/**
	 * 判断容器中是否包含指定的资源
	 * 
	 * @param entity 资源实体对象
	 * @return 如果包含资源，则返回true，否则返回false
	 */
	public boolean contain(@Nonnull ResourceEntity<?> entity) {
		return contain(entity.getPath());
	}

	/**
	 * 获取指定资源路径的值
	 * 
	 * @param resourcePath
	 *            资源的路径
	 * @return 资源获取到的值
	 */
	public @CheckForNull ResourceEntity<?> get(@Nonnull ResourcePath resourcePath) {
		return data.get(resourcePath);
	}

	/**
	 * 判断指定的资源是否存在
	 * 
	 * @param resourcePath
	 *            资源路径对象
	 * @return 如果资源存在，则返回true，否则返回false
	 */
	public boolean contain(@Nonnull ResourcePath resourcePath) {
		// The null check matters because ConcurrentHashMap rejects null keys with
		// NullPointerException.
		if (data != null && resourcePath != null) {
			return data.containsKey(resourcePath);
		}
		return false;
	}

	/**
	 * 获取所有的资源路径对象
	 * 
	 * @return
	 */
	public Set<ResourcePath> getAllResourcePath() {
		// A live view of the map's keys: later adds and removes show up in it, and removing from
		// it removes the entry.
		return data.keySet();
	}

	/**
	 * 获取当前配置的资源修改监听器对象
	 * 
	 * @return 监听器对象，如果为null，则说明没有配置监听器
	 */
	public ResourceEntityChangedListener getResourceEntityChangedListener() {
		return listener;
	}

	/**
	 * 移除指定的资源
	 * 
	 * @param path 要移除的资源路径
	 * @return 移除的资源实体
	 */
	public @CheckForNull ResourceEntity<?> remove(@Nonnull ResourcePath path) {
		synchronized (context.getSyncObject()) {
			ResourceEntity<?> entity = null;
			synchronized (context.getSyncObject()) {
				entity = data.remove(path);
				context.getSyncObject().notifyAll();
			}
			// Removing a path that is not present returns null and notifies no listener, though
			// waiters are still woken.
			if (entity != null && listener != null) {
				listener.onResourceRemove(path);
			}
			return entity;
		}
	}

	/**
	 * 设置资源修改的监听器
	 * 
	 * @param listener 需要设置的监听器对象
	 */
	public void setResourceEntityChangedListener(
			ResourceEntityChangedListener listener) {
		this.listener = listener;
	}
}
