/*
 * Holds one KeyGenerator per Scope and numbers keys within it. setKeyGenerator stamps the
 * generator with its scope so each Key it makes carries that scope, and remove clears the stamp
 * again. Each generator records the values it has issued or been given along with the highest one,
 * and new keys continue from that highest value.
 */
package com.lanrobex.office.powerpoint.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.concurrent.ThreadSafe;

@ThreadSafe
public class KeyFactory {
	public Map<Scope,KeyGenerator> table=new ConcurrentHashMap<Scope,KeyGenerator>();

	public synchronized KeyGenerator getKeyGenerator(Scope scope) {
		return table.get(scope);
	}

	public synchronized KeyGenerator remove(Scope scope) {
		KeyGenerator oldGen= table.remove(scope);
		if(oldGen!=null){
			oldGen.setScope(null);
		}
		return oldGen;
	}

	public synchronized void setKeyGenerator(Scope scope, KeyGenerator generator) {
		// A scope can hold only one generator; a separately built Scope from Scope.get still
		// counts as present, because equality is by class and identify.
		if(table.containsKey(scope)){
			throw new IllegalStateException("Already exists generator.");
		}
		generator.setScope(scope);
		table.put(scope, generator);
	}
	
	public static class Scope {
		public Class<?> majorClass;
		public String identify;

		public Scope(Class<?> majorClass) {
			this(majorClass,null);
		}
		
		public Scope(Class<?> majorClass, String identify) {
			this.majorClass = majorClass;
			this.identify = identify;
		}

		public static Scope get(Class<?> majorClass) {
			return new Scope(majorClass,null);
		}

		public static Scope get(Class<?> majorClass, String identify) {
			return new Scope(majorClass, identify);
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (Scope.class != obj.getClass())
				return false;
			Scope other = (Scope) obj;
			if (identify == null) {
				if (other.identify != null)
					return false;
			} else if (!identify.equals(other.identify))
				return false;
			if (majorClass == null) {
				if (other.majorClass != null)
					return false;
			} else if (!majorClass.equals(other.majorClass))
				return false;
			return true;
		}

		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result
					+ ((identify == null) ? 0 : identify.hashCode());
			result = prime * result
					+ ((majorClass == null) ? 0 : majorClass.hashCode());
			return result;
		}
		
	}

	public static class KeyGenerator {
		public static final int GRANULARITY = 10;
		public Scope scope;

		public KeyGenerator(long maxID) {
			this(maxID,null);
		}
		
		public KeyGenerator(long maxID, String prefix) {
			this.maxKey = maxID;
			this.prefix=prefix;
		}

		public String prefix;
		public int size = 0;
		public long[] keys = new long[computeAllocSize(GRANULARITY)];
		public long maxKey;

		private int computeAllocSize(int length) {
			int newSize = ((length + GRANULARITY - 1) / GRANULARITY)
					* GRANULARITY;
			return newSize;
		}

		/**
		 * Grows by GRANULARITY slots at a time; appendKey and applyNewKey call this before
		 * writing, so keys[size] is in range.
		 */
		private void growArrayIfNeed() {
			if (size == keys.length) {
				long newKeys[] = new long[keys.length + GRANULARITY];
				System.arraycopy(keys, 0, newKeys, 0, size);
				keys = newKeys;
			}
		}

		private void setScope(Scope scope) {
			this.scope = scope;
		}

		public synchronized void appendKey(Key key) {
			growArrayIfNeed();

			// Every recorded value is at most maxKey, so only values not above it need the linear
			// duplicate scan; with maxKey 5, appending 3 twice throws on the second call, and
			// appending 8 makes maxKey 8.
			if (key.getValue() <= maxKey) {
				int i;
				for (i = 0; i < size; i++) {
					if (keys[i] == key.getValue()) {
						break;
					}
				}
				if (i == size) {
					keys[size++] = key.getValue();
				} else {
					throw new IllegalArgumentException(
							"Key already exists. Key value : " + key.getValue());
				}
			} else {
				keys[size++] = key.getValue();
				maxKey = key.getValue();
			}
		}

		public synchronized Key applyNewKey() {
			growArrayIfNeed();
			// Continues from the highest value: after maxKey 8 the next key is 9, and 9 is
			// recorded as well.
			keys[size++] = ++maxKey;
			return new Key(prefix,maxKey,scope);
		}

		/**
		 * Parses the text with this generator's prefix but neither records the value nor raises
		 * maxKey.
		 */
		public Key createNewKey(String key) {
			return new Key(prefix,Key.getValue(prefix,key),scope);
		}

		public synchronized Key getMaxID() {
			return new Key(prefix,this.maxKey,scope);
		}

	}

}
