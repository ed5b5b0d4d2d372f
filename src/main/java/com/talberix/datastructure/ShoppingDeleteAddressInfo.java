/*
 * Models the short reply shared by two address operations, deleting an address and setting the
 * default one, as nested getter and setter beans: message, then data, then a single success flag.
 * Both operations read the same classes, so a change here affects both.
 */
package com.talberix.datastructure;

/**
 * Reply of deleting an address or making it the default (Mall/deteteAddress, Mall/setDefaultAddress):
 * {"message":{"resultCode":200,"resultMessage":"","data":{"successFlg":true}}}
 */
public class ShoppingDeleteAddressInfo {
	private MessageEntity message;

	public MessageEntity getMessage() {
		return message;
	}

	public void setMessage(MessageEntity message) {
		this.message = message;
	}

	public static class MessageEntity {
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
			 * A primitive boolean: a reply whose data omits successFlg reads as false, the same as
			 * an explicit refusal. The two cases can only be told apart through resultCode.
			 */
			private boolean successFlg;

			public boolean isSuccessFlg() {
				return successFlg;
			}

			public void setSuccessFlg(boolean successFlg) {
				this.successFlg = successFlg;
			}
		}
	}
}
