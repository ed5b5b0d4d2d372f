/*
 * Models the banner-list reply as nested getter and setter beans: message carries the result code
 * and text, data carries the list, and each BannerListEntity describes one slot. Callers read
 * getMessage().getData().getBannerList() and pick entries by layoutValue. Any level missing from
 * the reply stays null, so each step of that chain needs its own null check.
 */
package com.talberix.datastructure;

import java.util.List;

/**
 * Reply of the banner list (Banner/bannerList) for the mall page, read whole by Gson:
 * {"message":{"resultCode":200,"resultMessage":"","data":{"bannerList":[{type,value,layoutValue,discountBanner}]}}}
 */
public class ShoppingBannerPicInfo {
    private MessageEntity message;

    public MessageEntity getMessage() {
        return message;
    }

    public void setMessage(MessageEntity message) {
        this.message = message;
    }

    public static class MessageEntity {
        /**
         * Left at 0 when absent from the reply, because the field is a primitive int.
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
             * Null when the reply has no bannerList key, and unchanged in size otherwise, so a
             * slot the server did not send simply has no entry here.
             */
            private List<BannerListEntity> bannerList;

            public List<BannerListEntity> getBannerList() {
                return bannerList;
            }

            public void setBannerList(List<BannerListEntity> bannerList) {
                this.bannerList = bannerList;
            }

            /**
             * One slot of the page: layoutValue names the slot ("a" to "g"), discountBanner is its
             * picture, type says what value holds (a link, a business, product or category id).
             */
            public static class BannerListEntity {
                private String type;
                /**
                 * Kept as text for every type, so an id has to be parsed by the caller, and only
                 * the type string tells whether parsing is needed at all.
                 */
                private String value;
                /**
                 * A slot name from "a" to "g". Two entries with the same value are both kept here.
                 */
                private String layoutValue;
                private String discountBanner;

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public String getValue() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }

                public String getLayoutValue() {
                    return layoutValue;
                }

                public void setLayoutValue(String layoutValue) {
                    this.layoutValue = layoutValue;
                }

                public String getDiscountBanner() {
                    return discountBanner;
                }

                public void setDiscountBanner(String discountBanner) {
                    this.discountBanner = discountBanner;
                }
            }
        }
    }
}
