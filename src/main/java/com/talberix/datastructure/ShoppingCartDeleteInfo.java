/*
 * Models the reply to deleting cart items as nested inner classes. message holds resultCode,
 * resultMessage and data; data holds operationReturn; and that holds a priceTotal and a
 * successFlg. Each level only stores fields through accessors, so any level may be null when
 * absent from the input. The nested classes are non-static, so each needs an enclosing instance,
 * as in outer.new MessageEntity().
 */
package com.talberix.datastructure;

public class ShoppingCartDeleteInfo {
	/**
	 * message : {"data":{"operationReturn":{"priceTotal":15.4,"successFlg":true}},"resultCode":1,"resultMessage":""}
	 */

	private MessageEntity message;

	public MessageEntity getMessage() {
		return message;
	}

	public void setMessage(MessageEntity message) {
		this.message = message;
	}

	public class MessageEntity {
		/**
		 * data : {"operationReturn":{"priceTotal":15.4,"successFlg":true}}
		 * resultCode : 1
		 * resultMessage :
		 */

		private DataEntity data;
		/**
		 * resultCode is kept apart from successFlg; this class does not relate the two.
		 */
		private int resultCode;
		private String resultMessage;

		public DataEntity getData() {
			return data;
		}

		public void setData(DataEntity data) {
			this.data = data;
		}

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

		public class DataEntity {
			/**
			 * operationReturn : {"priceTotal":15.4,"successFlg":true}
			 */

			private OperationReturnEntity operationReturn;

			public OperationReturnEntity getOperationReturn() {
				return operationReturn;
			}

			public void setOperationReturn(OperationReturnEntity operationReturn) {
				this.operationReturn = operationReturn;
			}

			public class OperationReturnEntity {
				/**
				 * priceTotal : 15.4
				 * successFlg : true
				 */

				private float priceTotal;
				/**
				 * successFlg defaults to false, so an absent flag reads the same as false.
				 */
				private boolean successFlg;

				/**
				 * priceTotal is a float, so a value such as 15.4 is held approximately; round
				 * before showing it.
				 */
				public float getPriceTotal() {
					return priceTotal;
				}

				public void setPriceTotal(float priceTotal) {
					this.priceTotal = priceTotal;
				}

				public boolean isSuccessFlg() {
					return successFlg;
				}

				public void setSuccessFlg(boolean successFlg) {
					this.successFlg = successFlg;
				}
			}
		}
	}
}
