/*
 * Stores a response listing top-level categories. A ShoppingFirstType keeps a MessageEntity with a
 * result code, a result message and a DataEntity, and DataEntity keeps a list of
 * FirstCategoryListEntity entries, each with an id, a name and a picture string. All nested types
 * are non-static inner classes built top-down, as in data.new FirstCategoryListEntity(), and every
 * accessor only stores or returns a field.
 */
package com.talberix.datastructure;

import java.util.List;

public class ShoppingFirstType {

    private MessageEntity message;

    public void setMessage(MessageEntity message) {
        this.message = message;
    }

    public MessageEntity getMessage() {
        return message;
    }

    public class MessageEntity {
        private DataEntity data;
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
             * Null until set, not an empty list. The list given to setFirstCategoryList is kept by
             * reference, so later changes to it show through the getter.
             */
            private List<FirstCategoryListEntity> firstCategoryList;

            public void setFirstCategoryList(List<FirstCategoryListEntity> firstCategoryList) {
                this.firstCategoryList = firstCategoryList;
            }

            public List<FirstCategoryListEntity> getFirstCategoryList() {
                return firstCategoryList;
            }

            public class FirstCategoryListEntity {
                /**
                 * Defaults to 0 when unset, so 0 cannot serve as a marker for a missing id.
                 */
                private int firstCateId;
                private String firstCateName;
                private String firstIndexPic;

                public void setFirstCateId(int firstCateId) {
                    this.firstCateId = firstCateId;
                }

                public void setFirstCateName(String firstCateName) {
                    this.firstCateName = firstCateName;
                }

                public void setFirstIndexPic(String firstIndexPic) {
                    this.firstIndexPic = firstIndexPic;
                }

                public int getFirstCateId() {
                    return firstCateId;
                }

                public String getFirstCateName() {
                    return firstCateName;
                }

                public String getFirstIndexPic() {
                    return firstIndexPic;
                }
            }
        }
    }
}
