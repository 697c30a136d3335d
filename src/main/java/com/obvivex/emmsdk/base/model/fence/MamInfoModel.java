/*
 * Plain holder of two public fields; allowSafeContainer is kept as a String, not a boolean.
 */
package com.obvivex.emmsdk.base.model.fence;

import app.model.ItemGroup;

public class MamInfoModel {

	public String allowSafeContainer;
	public ItemGroup wrappingConfig;
}
