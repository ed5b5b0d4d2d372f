/*
 * Mirrors the businessArea reply as nested static classes, message, then data, then areaList, so a
 * JSON reader can fill the whole tree from the reply text; callers reach the areas through
 * getMessage().getData().getAreaList().
 */
package com.talberix.datastructure;

import java.util.List;

/**
 * Reply of the business-area list (businessArea), read whole by Gson:
 * {"message":{"resultCode":200,"resultMessage":"","data":{"areaList":[{"areaId":"..","areaName":".."}]}}}
 */
public class GroupAreaListInfo {

    /**
     * This is null when the reply has no message object, so each step of that getter chain needs a
     * null check.
     */
    private MessageEntity message;

    public MessageEntity getMessage() {
        return message;
    }

    public void setMessage(MessageEntity message) {
        this.message = message;
    }

    /**
     * Only data is mapped; the reply's resultCode and resultMessage have no field here, and Gson
     * skips names it has no field for.
     */
    public static class MessageEntity {
        private DataEntity data;

        public DataEntity getData() {
            return data;
        }

        public void setData(DataEntity data) {
            this.data = data;
        }

        public static class DataEntity {
            private List<AreaList> areaList;

            public List<AreaList> getAreaList() {
                return areaList;
            }

            public void setAreaList(List<AreaList> areaList) {
                this.areaList = areaList;
            }

            public static class AreaList {
                /**
                 * The id is kept as text because it arrives quoted in the reply.
                 */
                private String areaId;
                private String areaName;

                public String getAreaId() {
                    return areaId;
                }

                public void setAreaId(String areaId) {
                    this.areaId = areaId;
                }

                public String getAreaName() {
                    return areaName;
                }

                public void setAreaName(String areaName) {
                    this.areaName = areaName;
                }
            }
        }
    }
}
