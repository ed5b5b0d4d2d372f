/*
 * Holds the response to a single cart operation as nested inner classes. A message with result
 * code and text wraps a data block whose only member is an operation-return record: inventory,
 * point limit, unit price, price total, product count, a reason string and a success flag. The
 * classes only store and return values set through their setters, and none of them validates or
 * derives any field. Unlike the cart-list model, none of these classes implements Serializable.
 */
package com.talberix.datastructure;

public class ShoppingCartShopsManage {
    private MessageEntity message;
    public void setMessage(MessageEntity message) {
        this.message = message;
    }
    public MessageEntity getMessage() {
        return message;
    }
    public class MessageEntity {
        /**
         * data : {"operationReturn":{"inventory":100,"pointLimit":0,"price":10.1,"priceTotal":30.3,"productTotal":3,"reason":"xxxxx","successFlg":true}}
         * resultCode : 100
         * resultMessage :
         */

        private DataEntity data;

        /**
         * The sample above shows 100; this class never compares the code against any value, so its
         * meaning is left to callers.
         */
        private int resultCode;

        private String resultMessage;

        public void setData(DataEntity data) {
            this.data = data;
        }

        public void setResultCode(int resultCode) {
            this.resultCode = resultCode;
        }

        public void setResultMessage(String resultMessage) {
            this.resultMessage = resultMessage;
        }

        public DataEntity getData() {
            return data;
        }

        public int getResultCode() {
            return resultCode;
        }

        public String getResultMessage() {
            return resultMessage;
        }

        public class DataEntity {
            /**
             * inventory : 100
             * pointLimit : 0
             * price : 10.1
             * priceTotal : 30.3
             * productTotal : 3
             * reason : xxxxx
             * successFlg : true
             */

            private OperationReturnEntity operationReturn;

            public void setOperationReturn(OperationReturnEntity operationReturn) {
                this.operationReturn = operationReturn;
            }

            public OperationReturnEntity getOperationReturn() {
                return operationReturn;
            }

            /**
             * In the sample, priceTotal 30.3 equals price 10.1 times productTotal 3, but nothing
             * here computes or checks that relation; each field holds whatever was set.
             */
            public class OperationReturnEntity {
                private int inventory;
                private int pointLimit;
                /**
                 * price and priceTotal are float, so a value like 10.1 is kept as the nearest
                 * binary float and can show extra digits after arithmetic.
                 */
                private float price;
                private float priceTotal;
                private int productTotal;
                private String reason;
                /**
                 * False on a new instance until setSuccessFlg is called; isSuccessFlg returns it
                 * unchanged.
                 */
                private boolean successFlg;

                public void setInventory(int inventory) {
                    this.inventory = inventory;
                }

                public void setPointLimit(int pointLimit) {
                    this.pointLimit = pointLimit;
                }

                public void setPrice(float price) {
                    this.price = price;
                }

                public void setPriceTotal(float priceTotal) {
                    this.priceTotal = priceTotal;
                }

                public void setProductTotal(int productTotal) {
                    this.productTotal = productTotal;
                }

                public void setReason(String reason) {
                    this.reason = reason;
                }

                public void setSuccessFlg(boolean successFlg) {
                    this.successFlg = successFlg;
                }

                public int getInventory() {
                    return inventory;
                }

                public int getPointLimit() {
                    return pointLimit;
                }

                public float getPrice() {
                    return price;
                }

                public float getPriceTotal() {
                    return priceTotal;
                }

                public int getProductTotal() {
                    return productTotal;
                }

                public String getReason() {
                    return reason;
                }

                public boolean isSuccessFlg() {
                    return successFlg;
                }
            }
        }
    }
}
