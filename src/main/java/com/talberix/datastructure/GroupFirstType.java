/*
 * Maps the first-level category response in the sample onto nested inner-class beans. The message
 * holds a result code, a result message and data; the data holds a list of categories, each with
 * an id, a name and an index picture.
 */
package com.talberix.datastructure;

import java.util.List;

/**
 * {
 "message": {
 "data": {
 "firstCategoryList": [
 {
 "firstCateId": 1,
 "firstCateName": "美食",
 "firstIndexPic": ""
 },
 {
 "firstCateId": 2,
 "firstCateName": "休闲娱乐",
 "firstIndexPic": ""
 }
 ]
 },
 "resultCode": 0,
 "resultMessage": ""
 }
 }
 */
public class GroupFirstType {

    /**
     * data : {"firstCategoryList":[{"firstCateId":1,"firstCateName":"美食","firstIndexPic":""},{"firstCateId":2,"firstCateName":"休闲娱乐","firstIndexPic":""}]}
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
     * As an inner class, MessageEntity needs an enclosing GroupFirstType, as in type.new
     * MessageEntity(). Each class below likewise needs an instance of the level above.
     */
    public class MessageEntity {
        /**
         * data : {"firstCategoryList":[{"firstCateId":1,"firstCateName":"美食","firstIndexPic":""},{"firstCateId":2,"firstCateName":"休闲娱乐","firstIndexPic":""}]}
         */

        private DataEntity data;
        /**
         * In the sample, resultCode is 0 with data filled; the class does not tie the two
         * together.
         */
        private int resultCode;
        private String resultMessage;

        /**
         * Returns null until data is set, so reach the category list through a null check here.
         */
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
             * firstCategoryList : [{"firstCateId":1,"firstCateName":"美食","firstIndexPic":""},{"firstCateId":2,"firstCateName":"休闲娱乐","firstIndexPic":""}]
             */

            private List<FirstCategoryListEntity> firstCategoryList;

            /**
             * Returns the held list reference, which is null before it is set; changes made
             * through it alter this bean's own list.
             */
            public List<FirstCategoryListEntity> getFirstCategoryList() {
                return firstCategoryList;
            }

            public void setFirstCategoryList(List<FirstCategoryListEntity> firstCategoryList) {
                this.firstCategoryList = firstCategoryList;
            }

            /**
             * One category entry; the sample gives firstCateId 1 and 2, each with an empty
             * firstIndexPic.
             */
            public class FirstCategoryListEntity {
                /**
                 * firstCateId is an int here, while DispatchBusinessTypeConfigInfo keeps
                 * firstCateId as a String, so moving ids between them needs a conversion.
                 */
                private int firstCateId;
                private String firstCateName;
                private String firstIndexPic;

                public int getFirstCateId() {
                    return firstCateId;
                }

                public void setFirstCateId(int firstCateId) {
                    this.firstCateId = firstCateId;
                }

                public String getFirstCateName() {
                    return firstCateName;
                }

                public void setFirstCateName(String firstCateName) {
                    this.firstCateName = firstCateName;
                }

                public String getFirstIndexPic() {
                    return firstIndexPic;
                }

                public void setFirstIndexPic(String firstIndexPic) {
                    this.firstIndexPic = firstIndexPic;
                }
            }
        }
    }
}
