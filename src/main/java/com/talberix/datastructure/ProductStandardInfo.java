/*
 * Mirrors a nested response: message, then data, then a list of product standards, each with its
 * own list of name pairs. The types are plain beans with no parsing, pricing or checks.
 */
package com.talberix.datastructure;

import java.util.List;

public class ProductStandardInfo {
	private MessageEntity message;
	
	
	public MessageEntity getMessage() {
		return message;
	}


	public void setMessage(MessageEntity message) {
		this.message = message;
	}




	/**
	 * Non-static, so it needs an enclosing ProductStandardInfo instance, for example outer.new
	 * MessageEntity().
	 */
	public class MessageEntity{
		
		private DataEntity data;
		/**
		 * Stays 0 until set, so an unset code reads as 0.
		 */
		private int resultCode;
		private String resultMessage;
		public DataEntity getData() {
			return data;
		}
		public int getResultCode() {
			return resultCode;
		}
		public String getResultMessage() {
			return resultMessage;
		}

		public void setResultCode(int resultCode) {
			this.resultCode = resultCode;
		}
		public void setResultMessage(String resultMessage) {
			this.resultMessage = resultMessage;
		}
		
		/**
		 * Also non-static, so it needs an enclosing MessageEntity.
		 */
		public class DataEntity{
			/**
			 * Null until its setter is called, and held as the given list.
			 */
			private List<ProductStandard> busProductCustomizationInfo;

			public List<ProductStandard> getBusProductCustomizationInfo() {
				return busProductCustomizationInfo;
			}

			public void setBusProductCustomizationInfo(List<ProductStandard> busProductCustomizationInfo) {
				this.busProductCustomizationInfo = busProductCustomizationInfo;
			}
			
			/**
			 * A standard, meaning one configuration of a product, with its own id, product id,
			 * stock-like number, price and name pairs.
			 */
			public class ProductStandard{
				
				private long busProductCustomizationPropertyId;
				private long busProductId;
				/**
				 * Each entry pairs a configuration name with a property name; this list stays null
				 * until set.
				 */
				private List<InfoEntity> list;
				/**
				 * A long count and a float price stored as given; nothing multiplies or totals
				 * them.
				 */
				private long productNumber;
				private float productPrice;
				public long getBusProductCustomizationPropertyId() {
					return busProductCustomizationPropertyId;
				}
				public long getBusProductId() {
					return busProductId;
				}
				public List<InfoEntity> getList() {
					return list;
				}
				public long getProductNumber() {
					return productNumber;
				}
				public float getProductPrice() {
					return productPrice;
				}
				public void setBusProductCustomizationPropertyId(long busProductCustomizationPropertyId) {
					this.busProductCustomizationPropertyId = busProductCustomizationPropertyId;
				}
				public void setBusProductId(long busProductId) {
					this.busProductId = busProductId;
				}
				public void setList(List<InfoEntity> list) {
					this.list = list;
				}
				public void setProductNumber(long productNumber) {
					this.productNumber = productNumber;
				}
				public void setProductPrice(float productPrice) {
					this.productPrice = productPrice;
				}
				
				/**
				 * Fourth level of nesting, so creating one needs a ProductStandard, which in turn
				 * needs DataEntity, MessageEntity and ProductStandardInfo instances.
				 */
				public class InfoEntity{
					
					private String productConfigureName;
					private String  productConfigurePropertyName;

					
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
		}
	}
	
	
}
