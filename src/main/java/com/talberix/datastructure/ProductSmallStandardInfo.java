/*
 * Wraps a list of configuration name and property-name pairs.
 */
package com.talberix.datastructure;

import java.util.List;

public class ProductSmallStandardInfo {
	/**
	 * Null until setData is called; the list is stored as given.
	 */
	private List<StandardInfo> data;


	public List<StandardInfo> getData() {
		return data;
	}


	public void setData(List<StandardInfo> data) {
		this.data = data;
	}


	/**
	 * Non-static inner class, so each entry needs an enclosing ProductSmallStandardInfo instance.
	 */
	public class StandardInfo{
		private String productConfigureName;
		private String productConfigurePropertyName;
		public String getProductConfigureName() {
			return productConfigureName;
		}
		public String getProductConfigurePropertyName() {
			return productConfigurePropertyName;
		}
		public void setProductConfigureName(String productConfigureName) {
			this.productConfigureName = productConfigureName;
		}
		public void setProductConfigurePropertyName(String productConfigurePropertyName) {
			this.productConfigurePropertyName = productConfigurePropertyName;
		}
	}
}
