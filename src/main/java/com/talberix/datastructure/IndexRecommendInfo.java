/*
 * Mirrors a nested response of message, then data, then a product list, as getter and setter
 * beans, with no parsing code of its own.
 */
package com.talberix.datastructure;

import java.util.List;

public class IndexRecommendInfo {

	private MessageEntity message;

	public MessageEntity getMessage() {
		return message;
	}

	public void setMessage(MessageEntity message) {
		this.message = message;
	}

	/**
	 * Non-static inner class, so every instance needs an enclosing IndexRecommendInfo, created for
	 * example as outer.new MessageEntity().
	 */
	public class MessageEntity {

		private DataEntity data;
		/**
		 * Stays 0 until set, so 0 cannot be told apart from an unset code.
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

		public void setData(DataEntity data) {
			this.data = data;
		}

		public void setResultCode(int resultCode) {
			this.resultCode = resultCode;
		}

		public void setResultMessage(String resultMessage) {
			this.resultMessage = resultMessage;
		}

		/**
		 * Also non-static, so a DataEntity instance needs an enclosing MessageEntity, which itself
		 * needs an IndexRecommendInfo.
		 */
		public class DataEntity {

			/**
			 * Null until setProductList is called; the list is stored as given, not copied here.
			 */
			private List<ProductListEntity> productList;

			public List<ProductListEntity> getProductList() {
				return productList;
			}

			public void setProductList(List<ProductListEntity> productList) {
				this.productList = productList;
			}

			/**
			 * Innermost product bean, three levels deep, so it needs a DataEntity instance, for
			 * example data.new ProductListEntity().
			 */
			public class ProductListEntity {

				private float currentPrice;
				private boolean expressFreeFlg;
				private String indexPicThumb;
				private float originalPrice;
				/**
				 * Product id is a long here.
				 */
				private long productId;
				private String productName;
				private boolean consumePointFlg;
				public float getCurrentPrice() {
					return currentPrice;
				}
				public String getIndexPicThumb() {
					return indexPicThumb;
				}
				public float getOriginalPrice() {
					return originalPrice;
				}
				public long getProductId() {
					return productId;
				}
				public String getProductName() {
					return productName;
				}
				public boolean isConsumePointFlg() {
					return consumePointFlg;
				}
				public boolean isExpressFreeFlg() {
					return expressFreeFlg;
				}
				public void setConsumePointFlg(boolean consumePointFlg) {
					this.consumePointFlg = consumePointFlg;
				}
				public void setCurrentPrice(float currentPrice) {
					this.currentPrice = currentPrice;
				}
				public void setExpressFreeFlg(boolean expressFreeFlg) {
					this.expressFreeFlg = expressFreeFlg;
				}
				public void setIndexPicThumb(String indexPicThumb) {
					this.indexPicThumb = indexPicThumb;
				}
				public void setOriginalPrice(float originalPrice) {
					this.originalPrice = originalPrice;
				}
				public void setProductId(long productId) {
					this.productId = productId;
				}
				public void setProductName(String productName) {
					this.productName = productName;
				}

			}

		}
	}
}
