/*
 * Models the second-level category reply as nested getter and setter beans: message holds data,
 * resultCode and resultMessage, data holds categoryList, and each CategoryListEntity is one
 * category with id, name and picture. Callers walk getMessage().getData().getCategoryList(); any
 * level missing from the reply stays null. Setters come before getters in each class here, which
 * has no effect on behaviour.
 */
package com.talberix.datastructure;

import java.util.List;

/**
 * Reply of the second-level category list (categoryListNew):
 * {"message":{"resultCode":200,"resultMessage":"","data":{"categoryList":[{"cateId":..,"cateName":"..","indexPic":".."}]}}}
 */
public class ShoppingSecondType {

    private MessageEntity message;

    public void setMessage(MessageEntity message) {
        this.message = message;
    }

    public MessageEntity getMessage() {
        return message;
    }

    public static class MessageEntity {
        private DataEntity data;
        /**
         * Left at 0 when absent, since it is a primitive int, and 0 is never the success value
         * 200.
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

        public static class DataEntity {
            /**
             * Null rather than empty when the reply omits the key, so iterate only after a null
             * check.
             */
            private List<CategoryListEntity> categoryList;

            public void setCategoryList(List<CategoryListEntity> categoryList) {
                this.categoryList = categoryList;
            }

            public List<CategoryListEntity> getCategoryList() {
                return categoryList;
            }

            public static class CategoryListEntity {
                /**
                 * Kept as a String even though it is an id, so compare ids with equals, not ==,
                 * and parse them before any numeric use.
                 */
                private String cateId;
                private String cateName;
                /**
                 * A picture address stored exactly as received; nothing here checks that it is a
                 * URL.
                 */
                private String indexPic;

                public void setCateId(String cateId) {
                    this.cateId = cateId;
                }

                public void setCateName(String cateName) {
                    this.cateName = cateName;
                }

                public void setIndexPic(String indexPic) {
                    this.indexPic = indexPic;
                }

                public String getCateId() {
                    return cateId;
                }

                public String getCateName() {
                    return cateName;
                }

                public String getIndexPic() {
                    return indexPic;
                }
            }
        }
    }
}
