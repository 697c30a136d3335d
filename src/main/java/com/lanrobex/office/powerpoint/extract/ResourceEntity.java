/*
 * Base of the resources kept in the container. Each entity carries the path it is stored under and
 * a read-write lock for guarding access from several threads, while subclasses decide how
 * getResource produces the value.
 */
package com.lanrobex.office.powerpoint.extract;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public abstract class ResourceEntity<T extends Serializable> implements Serializable {
	public static final long serialVersionUID = 7845497290395442212L;

	/**
	 * 资源的路径
	 */
	public ResourcePath path;
	
	/**
	 * 资源的多线程访问锁
	 */
	public ReentrantReadWriteLock readWriteLock;
	
	public ResourceEntity(ResourcePath path) {
		this.path = path;
		this.readWriteLock = new ReentrantReadWriteLock();
	}
	
	/**
	 * 获取资源路径
	 * @return
	 */
	public ResourcePath getPath() {
		return path;
	}
	
	/**
	 * 获取读锁
	 * @return
	 */
	public ReentrantReadWriteLock.ReadLock getReadLock() {
		// The entity never takes this lock itself; callers lock and unlock around their use of the
		// resource.
		return readWriteLock.readLock();
	}
	
	/**
	 * 获取写锁
	 * @return
	 */
	public ReentrantReadWriteLock.WriteLock getWriteLock() {
		return readWriteLock.writeLock();
	}
	
	@Override
	public String toString() {
		return path.getIdentify();
	}
	
	/**
	 * 获取资源实体
	 * @return
	 * @throws IOException 
	 */
	public abstract T getResource() throws FileNotFoundException, IOException;
}
