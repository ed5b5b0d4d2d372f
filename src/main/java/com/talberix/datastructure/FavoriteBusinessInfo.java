/*
 * Maps the favourite-business list response shown in the sample onto nested beans. The outer
 * object holds a message; the message holds a result code, a result message and data; the data
 * holds paging numbers and a list of collect entries, each wrapping one business. Every level is a
 * non-static inner class, so each nested object depends on an instance of the class around it.
 * Field names follow the sample's keys, and fields that are never set keep Java's defaults of
 * null, zero or false.
 */
package com.talberix.datastructure;

import java.util.List;

/**
 * "message": {
 "data": {
 "apageInfo": {
 "pageSize": 10,
 "totalRecord": 11
 },
 "collectList": [
 {
 "businessInfo": {
 "businessId": 21,
 "businessName": "",
 "consumePointFlg": true,
 "expressFreeFlg": true,
 "score": 4.4
 },
 "collectId": 2,
 "collectType": "2"
 },
 {
 "businessInfo": {
 "businessId": 29,
 "businessName": "",
 "consumePointFlg": true,
 "expressFreeFlg": null,
 "score": 3
 },
 "collectId": 3,
 "collectType": "2"
 },
 {
 "businessInfo": {
 "businessId": 31,
 "businessName": "",
 "consumePointFlg": true,
 "expressFreeFlg": null,
 "score": 0
 },
 "collectId": 13,
 "collectType": "2"
 }
 ...
 ]
 },
 "resultCode": 0,
 "resultMessage": ""
 }
 *
 */

public class FavoriteBusinessInfo {

    /**
     * data : {"apageInfo":{"pageSize":10,"totalRecord":11},"collectList":[{"businessInfo":{"businessId":21,"businessName":"","consumePointFlg":true,"expressFreeFlg":true,"score":4.4},"collectId":2,"collectType":"2"},{"businessInfo":{"businessId":29,"businessName":"","consumePointFlg":true,"expressFreeFlg":null,"score":3},"collectId":3,"collectType":"2"},{"businessInfo":{"businessId":31,"businessName":"","consumePointFlg":true,"expressFreeFlg":null,"score":0},"collectId":13,"collectType":"2"}]}
     * resultCode : 0
     * resultMessage :
     */

    private MessageEntity message;

    public MessageEntity getMessage() {
        return message;
    }

    public void setMessage(MessageEntity message) {
        this.message = message;
    }

    /**
     * MessageEntity is an inner class, so creating one by hand takes an enclosing instance, as in
     * info.new MessageEntity(). The same holds for every class nested below it.
     */
    public class MessageEntity {
        /**
         * data : {"apageInfo":{"pageSize":10,"totalRecord":11},"collectList":[{"businessInfo":{"businessId":21,"businessName":"","consumePointFlg":true,"expressFreeFlg":true,"score":4.4},"collectId":2,"collectType":"2"},{"businessInfo":{"businessId":29,"businessName":"","consumePointFlg":true,"expressFreeFlg":null,"score":3},"collectId":3,"collectType":"2"},{"businessInfo":{"businessId":31,"businessName":"","consumePointFlg":true,"expressFreeFlg":null,"score":0},"collectId":13,"collectType":"2"}]}
         * resultCode : 0
         * resultMessage :
         */

        private DataEntity data;
        /**
         * The class does not relate resultCode to data. In the sample, 0 comes with a filled data
         * object and an empty resultMessage, so callers decide what a code means.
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

        /**
         * DataEntity pairs the paging block with one page of collect entries and is bound to the
         * MessageEntity that encloses it.
         */
        public class DataEntity {
            /**
             * apageInfo : {"pageSize":10,"totalRecord":11}
             * collectList : [{"businessInfo":{"businessId":21,"businessName":"","consumePointFlg":true,"expressFreeFlg":true,"score":4.4},"collectId":2,"collectType":"2"},{"businessInfo":{"businessId":29,"businessName":"","consumePointFlg":true,"expressFreeFlg":null,"score":3},"collectId":3,"collectType":"2"},{"businessInfo":{"businessId":31,"businessName":"","consumePointFlg":true,"expressFreeFlg":null,"score":0},"collectId":13,"collectType":"2"}]
             */

            private ApageInfoEntity apageInfo;
            /**
             * Holds the entries of one page. With the sample's pageSize 10 and totalRecord 11,
             * this list holds at most 10 items while 11 exist in all.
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

            /**
             * ApageInfoEntity carries only the page size and the total count; the index of the
             * current page is not among its fields.
             */
            public class ApageInfoEntity {
                /**
                 * pageSize : 10
                 * totalRecord : 11
                 */

                private int pageSize;
                /**
                 * Counts records across all pages: with pageSize 10 and totalRecord 11, (11 + 10 -
                 * 1) / 10 = 2 pages, the second holding one record.
                 */
                private int totalRecord;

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
             * CollectListEntity is one favourite record: its collect id, its collect type and the
             * business it points to.
             */
            public class CollectListEntity {
                /**
                 * businessInfo : {"businessId":21,"businessName":"","consumePointFlg":true,"expressFreeFlg":true,"score":4.4}
                 * collectId : 2
                 * collectType : 2
                 */

                private BusinessInfoEntity businessInfo;
                /**
                 * collectId is a separate number from the business's businessId; the sample pairs
                 * collectId 2 with businessId 21.
                 */
                private int collectId;
                /**
                 * collectType is kept as a String, and every sample entry carries "2", so compare
                 * it with string equality, not as an int.
                 */
                private String collectType;

                public BusinessInfoEntity getBusinessInfo() {
                    return businessInfo;
                }

                public void setBusinessInfo(BusinessInfoEntity businessInfo) {
                    this.businessInfo = businessInfo;
                }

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

                /**
                 * BusinessInfoEntity is the business summary inside a collect entry. As an inner
                 * class, it needs an enclosing CollectListEntity to exist.
                 */
                public class BusinessInfoEntity {
                    /**
                     * businessId : 21
                     * businessName :
                     * consumePointFlg : true
                     * expressFreeFlg : true
                     * score : 4.4
                     */

                    private int businessId;
                    private String businessName;
                    private boolean consumePointFlg;
                    /**
                     * A primitive boolean cannot hold the null that the sample gives
                     * expressFreeFlg for two businesses. Once stored here, such a value cannot be
                     * told apart from false.
                     */
                    private boolean expressFreeFlg;
                    /**
                     * logo has no key in the sample, so for records like those shown it stays
                     * null.
                     */
                    private String logo;
                    /**
                     * score is a float: the sample's 4.4, 3 and 0 become 4.4f, 3.0f and 0.0f, and
                     * 4.4f is only the nearest float to 4.4.
                     */
                    private float score;

                    public int getBusinessId() {
                        return businessId;
                    }

                    public void setBusinessId(int businessId) {
                        this.businessId = businessId;
                    }

                    public String getBusinessName() {
                        return businessName;
                    }

                    public void setBusinessName(String businessName) {
                        this.businessName = businessName;
                    }

                    public boolean isConsumePointFlg() {
                        return consumePointFlg;
                    }

                    public void setConsumePointFlg(boolean consumePointFlg) {
                        this.consumePointFlg = consumePointFlg;
                    }

                    public boolean isExpressFreeFlg() {
                        return expressFreeFlg;
                    }

                    public void setExpressFreeFlg(boolean expressFreeFlg) {
                        this.expressFreeFlg = expressFreeFlg;
                    }

                    public String getLogo() {
                        return logo;
                    }

                    public void setLogo(String logo) {
                        this.logo = logo;
                    }

                    public float getScore() {
                        return score;
                    }

                    public void setScore(float score) {
                        this.score = score;
                    }
                }
            }
        }
    }
}
