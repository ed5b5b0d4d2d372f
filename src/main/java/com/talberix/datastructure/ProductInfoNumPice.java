/*
 * Mirrors the queryProductCustomization reply as nested classes, message, then data, then
 * productCustomization, so a JSON reader can fill the whole tree; the stock and price sit in the
 * innermost object.
 */
package com.talberix.datastructure;

/**
 * Reply of queryProductCustomization: stock and price of one chosen product customization,
 * {"message":{"resultCode":200,"resultMessage":"","data":{"productCustomization":{"productNumber":..,"productPrice":..}}}}
 */
public class ProductInfoNumPice {
	private MessageEntity message;

	public MessageEntity getMessage() {
		return message;
	}

	public void setMessage(MessageEntity message) {
		this.message = message;
	}

	public static class MessageEntity {
		/**
		 * The reply's status code, 200 in the documented shape; resultMessage carries its text.
		 */
		private int resultCode;
		private String resultMessage;
		private DataEntity data;

		public int getResultCode() {
			return resultCode;
		}

		public void setResultCode(int resultCode) {
			this.resultCode = resultCode;
		}

		public String getResultMessage() {
			return resultMessage;
		}

		public void setResultMessage(String resultMessage) {
			this.resultMessage = resultMessage;
		}

		public DataEntity getData() {
			return data;
		}

		public void setData(DataEntity data) {
			this.data = data;
		}

		public static class DataEntity {
			/**
			 * This reuses the ProductStandard type of ProductStandardInfo, so both replies share
			 * one customization shape, and a change to that class also changes how this reply is
			 * read.
			 */
			private ProductStandardInfo.MessageEntity.DataEntity.ProductStandard productCustomization;

			public ProductStandardInfo.MessageEntity.DataEntity.ProductStandard getProductCustomization() {
				return productCustomization;
			}

			public void setProductCustomization(ProductStandardInfo.MessageEntity.DataEntity.ProductStandard productCustomization) {
				this.productCustomization = productCustomization;
			}
		}
	}
}
