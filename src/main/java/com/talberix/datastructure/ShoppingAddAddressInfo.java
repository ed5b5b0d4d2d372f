/*
 * Models the reply to adding a shopping address as nested inner classes. message holds resultCode,
 * resultMessage and data; data holds operationReturn; and that holds the new addressId and a
 * successFlg. Each level only stores fields through accessors, so any level may be null when
 * absent from the input. The nested classes are non-static, so each instance needs an enclosing
 * instance, created as outer.new MessageEntity() and so on.
 */
package com.talberix.datastructure;

public class ShoppingAddAddressInfo {
	/**
	 * message : {"data":{"operationReturn":{"addressId":14250615,"successFlg":true}},"resultCode":1,"resultMessage":""}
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
		 * data : {"operationReturn":{"addressId":14250615,"successFlg":true}}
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
			 * operationReturn : {"addressId":14250615,"successFlg":true}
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
				 * addressId : 14250615
				 * successFlg : true
				 */

				private int addressId;
				/**
				 * successFlg defaults to false, so an absent flag reads the same as false.
				 */
				private boolean successFlg;

				public int getAddressId() {
					return addressId;
				}

				public void setAddressId(int addressId) {
					this.addressId = addressId;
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
