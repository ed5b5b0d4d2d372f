/*
 * Models the nested address-list reply (message, then data, then addressList) as getter and setter
 * beans, so a JSON mapper can fill the whole tree in one pass. Callers walk
 * getMessage().getData().getAddressList(), and any level missing from the reply stays null.
 */
package com.talberix.datastructure;

import java.util.List;

/**
 * Reply of the mall address list (Mall/addressList), read whole by Gson:
 * {"message":{"resultCode":200,"resultMessage":"","data":{"addressList":[{addressId,name,contact,...}]}}}
 */
public class ShoppingAddressListInfo {
	private MessageEntity message;

	public MessageEntity getMessage() {
		return message;
	}

	public void setMessage(MessageEntity message) {
		this.message = message;
	}

	public static class MessageEntity {
		/**
		 * A primitive int, so when the reply leaves it out it stays 0 rather than null, which is
		 * never the success value 200.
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
			 * Stays null, not empty, when the reply has no addressList key.
			 */
			private List<AddressListEntity> addressList;

			public List<AddressListEntity> getAddressList() {
				return addressList;
			}

			public void setAddressList(List<AddressListEntity> addressList) {
				this.addressList = addressList;
			}
		}
	}
}
