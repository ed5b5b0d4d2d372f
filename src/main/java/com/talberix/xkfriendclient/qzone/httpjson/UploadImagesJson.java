/*
 * Builds the data part of an image upload request from the image type, its order and the raw image
 * bytes.
 */
package com.talberix.xkfriendclient.qzone.httpjson;

import com.talberix.http.request.json.BaseRequestJson;
import com.talberix.util.MusicLog;

public class UploadImagesJson extends BaseRequestJson {
    private int type;
    private int order;
    private byte[] imageBytes;

    public UploadImagesJson(int imageType,int imageOrder,byte[] bytes){
        this.type = imageType;
        this.order = imageOrder;
        this.imageBytes = bytes;
    }

    @Override
    protected void buildChildJsonContent() {
        try {
            mDataJsonObj.put("type", type);
            mDataJsonObj.put("order", order);
            // The byte array is put as it is. How it is written into the JSON text depends on the
            // JSON library's serializer.
            mDataJsonObj.put("imageBytes", imageBytes);
        } catch (IllegalArgumentException e) {
            MusicLog.printLog("talberix",e);
        } catch (IllegalStateException e) {
            MusicLog.printLog("talberix",e);
        }
    }
}
