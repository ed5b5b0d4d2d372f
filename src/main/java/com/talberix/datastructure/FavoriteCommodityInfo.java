/*
 * Maps the favourite-product list response in the sample onto nested beans. The message holds a
 * result code, a result message and data; the data holds paging numbers and a list of collect
 * entries, each wrapping one product. Each nested class is a non-static inner class, so an object
 * at one level depends on an instance of the level above. Unset fields keep Java's defaults of
 * null, zero or false, and the getters and setters neither copy nor check anything.
 */
package com.talberix.datastructure;

import java.util.List;

/**
 * {
 * "message": {
 * "data": {
 * "apageInfo": {
 * "pageSize": 10,
 * "totalRecord": 2
 * },
 * "collectList": [
 * {
 * "collectId": 1,
 * "collectType": "1",
 * "productInfo": {
 * "consumePointFlg": true,
 * "currentPrice": 10,
 * "expressFreeFlg": true,
 * "indexPic": "",
 * "productId": 1,
 * "productName": "在等",
 * "status": "1",
 * "type": "1"
 * }
 * },
 * {
 * "collectId": 2,
 * "collectType": "1",
 * "productInfo": {
 * "consumePointFlg": true,
 * "currentPrice": 2,
 * "expressFreeFlg": true,
 * "productId": 2,
 * "productName": "发卖",
 * "status": "1",
 * "type": "1"
 * }
 * }
 * ]
 * },
 * "resultCode": 0,
 * "resultMessage": ""
 * }
 * }
 */

public class FavoriteCommodityInfo {

    /**
     * message : {"data":{"apageInfo":{"pageSize":10,"totalRecord":2},"collectList":[{"collectId":1,"collectType":"1","productInfo":{"consumePointFlg":true,"currentPrice":10,"expressFreeFlg":true,"indexPic":"","productId":1,"productName":"在等","status":"1","type":"1"}},{"collectId":2,"collectType":"1","productInfo":{"consumePointFlg":true,"currentPrice":2,"expressFreeFlg":true,"productId":2,"productName":"发卖","status":"1","type":"1"}}]},"resultCode":0,"resultMessage":""}
     */

    private MessageEntity message;

    /**
     * Returns null until setMessage runs, so any read of the nested tree starts with a null check
     * here.
     */
    public MessageEntity getMessage() {
        return message;
    }

    public void setMessage(MessageEntity message) {
        this.message = message;
    }

    /**
     * Building MessageEntity by hand needs an enclosing object, as in info.new MessageEntity().
     * DataEntity then needs message.new DataEntity(), and so on down the levels.
     */
    public class MessageEntity {
        /**
         * data : {"apageInfo":{"pageSize":10,"totalRecord":2},"collectList":[{"collectId":1,"collectType":"1","productInfo":{"consumePointFlg":true,"currentPrice":10,"expressFreeFlg":true,"indexPic":"","productId":1,"productName":"在等","status":"1","type":"1"}},{"collectId":2,"collectType":"1","productInfo":{"consumePointFlg":true,"currentPrice":2,"expressFreeFlg":true,"productId":2,"productName":"发卖","status":"1","type":"1"}}]}
         * resultCode : 0
         * resultMessage :
         */

        private DataEntity data;
        /**
         * In the sample, resultCode 0 arrives with a filled data object; the class itself does not
         * tie the code to data being present.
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
             * apageInfo : {"pageSize":10,"totalRecord":2}
             * collectList : [{"collectId":1,"collectType":"1","productInfo":{"consumePointFlg":true,"currentPrice":10,"expressFreeFlg":true,"indexPic":"","productId":1,"productName":"在等","status":"1","type":"1"}},{"collectId":2,"collectType":"1","productInfo":{"consumePointFlg":true,"currentPrice":2,"expressFreeFlg":true,"productId":2,"productName":"发卖","status":"1","type":"1"}}]
             */

            private ApageInfoEntity apageInfo;
            /**
             * Holds one page of entries. The sample's totalRecord 2 under pageSize 10 fits on a
             * single page, so both records arrive in this list.
             */
            private List<CollectListEntity> collectList;

            public ApageInfoEntity getApageInfo() {
                return apageInfo;
            }

            public void setApageInfo(ApageInfoEntity apageInfo) {
                this.apageInfo = apageInfo;
            }

            public List<CollectListEntity> getCollectList() {
                return collectList;
            }

            public void setCollectList(List<CollectListEntity> collectList) {
                this.collectList = collectList;
            }

            public class ApageInfoEntity {
                /**
                 * pageSize : 10
                 * totalRecord : 2
                 */

                private int pageSize;
                /**
                 * Counts records across pages: pages = (totalRecord + pageSize - 1) / pageSize, so
                 * 2 records at 10 per page give (2 + 9) / 10 = 1 page.
                 */
                private int totalRecord;

                /**
                 * A pageSize of 0 would make that integer division throw ArithmeticException, so a
                 * caller dividing by it must check for zero first.
                 */
                public int getPageSize() {
                    return pageSize;
                }

                public void setPageSize(int pageSize) {
                    this.pageSize = pageSize;
                }

                public int getTotalRecord() {
                    return totalRecord;
                }

                public void setTotalRecord(int totalRecord) {
                    this.totalRecord = totalRecord;
                }
            }

            /**
             * One favourite record: its collect id, its collect type and the product it points to.
             */
            public class CollectListEntity {
                /**
                 * collectId : 1
                 * collectType : 1
                 * productInfo : {"consumePointFlg":true,"currentPrice":10,"expressFreeFlg":true,"indexPic":"","productId":1,"productName":"在等","status":"1","type":"1"}
                 */

                private int collectId;
                /**
                 * collectType is a String, "1" for both sample entries, so compare it with equals
                 * rather than as a number.
                 */
                private String collectType;
                /**
                 * productInfo is null until it is set, so read the nested product only after a
                 * null check.
                 */
                private ProductInfoEntity productInfo;

                public int getCollectId() {
                    return collectId;
                }

                public void setCollectId(int collectId) {
                    this.collectId = collectId;
                }

                public String getCollectType() {
                    return collectType;
                }

                public void setCollectType(String collectType) {
                    this.collectType = collectType;
                }

                public ProductInfoEntity getProductInfo() {
                    return productInfo;
                }

                public void setProductInfo(ProductInfoEntity productInfo) {
                    this.productInfo = productInfo;
                }

                /**
                 * ProductInfoEntity is an inner class of CollectListEntity and needs one of those
                 * to be created. It holds the product summary for one favourite.
                 */
                public class ProductInfoEntity {
                    /**
                     * consumePointFlg : true
                     * currentPrice : 10.0
                     * expressFreeFlg : true
                     * indexPic :
                     * productId : 1
                     * productName : 在等
                     * status : 1
                     * type : 1
                     */

                    private boolean consumePointFlg;
                    /**
                     * currentPrice is a float: the sample's 10 and 2 become 10.0f and 2.0f, which
                     * matches the 10.0 in the field listing above.
                     */
                    private float currentPrice;
                    private boolean expressFreeFlg;
                    /**
                     * The second sample entry has no indexPic key, so for it this field stays
                     * null, while the first entry carries an empty string. Callers need to handle
                     * both cases.
                     */
                    private String indexPic;
                    /**
                     * indexPicThumb has no key in the sample, so for records like those shown it
                     * stays null.
                     */
                    private String indexPicThumb;
                    /**
                     * productId is a long, so ids above Integer.MAX_VALUE (2147483647) fit, unlike
                     * the int businessId in FavoriteBusinessInfo.
                     */
                    private long productId;
                    private String productName;
                    /**
                     * status stays a String ("1" in the sample) while type below is an int, so the
                     * two are compared in different ways.
                     */
                    private String status;
                    /**
                     * type is an int although the sample sends "1" as a string. The text must be
                     * converted to 1 before it can be stored, and a non-numeric value has no int
                     * form here.
                     */
                    private int type;

                    public boolean isConsumePointFlg() {
                        return consumePointFlg;
                    }

                    public void setConsumePointFlg(boolean consumePointFlg) {
                        this.consumePointFlg = consumePointFlg;
                    }

                    public float getCurrentPrice() {
                        return currentPrice;
                    }

                    public void setCurrentPrice(float currentPrice) {
                        this.currentPrice = currentPrice;
                    }

                    public boolean isExpressFreeFlg() {
                        return expressFreeFlg;
                    }

                    public void setExpressFreeFlg(boolean expressFreeFlg) {
                        this.expressFreeFlg = expressFreeFlg;
                    }

                    public String getIndexPic() {
                        return indexPic;
                    }

                    public void setIndexPic(String indexPic) {
                        this.indexPic = indexPic;
                    }

                    public String getIndexPicThumb() {
                        return indexPicThumb;
                    }

                    public void setIndexPicThumb(String indexPicThumb) {
                        this.indexPicThumb = indexPicThumb;
                    }

                    public long getProductId() {
                        return productId;
                    }

                    public void setProductId(long productId) {
                        this.productId = productId;
                    }

                    public String getProductName() {
                        return productName;
                    }

                    public void setProductName(String productName) {
                        this.productName = productName;
                    }

                    public String getStatus() {
                        return status;
                    }

                    public void setStatus(String status) {
                        this.status = status;
                    }

                    public int getType() {
                        return type;
                    }

                    public void setType(int type) {
                        this.type = type;
                    }
                }
            }
        }
    }
}
