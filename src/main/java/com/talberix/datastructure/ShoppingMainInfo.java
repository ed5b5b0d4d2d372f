/*
 * Holds a product search result as a chain of objects: the root keeps a message, the message keeps
 * a result code, a result text and a data part, and the data part keeps paging details and a list
 * of products. Each nested type is a non-static inner class, so an instance can only be made
 * through an instance of its enclosing type, for example info.new MessageEntity(), then
 * message.new DataEntity(), then data.new ProductListEntity(). Every member is a plain getter or
 * setter with no checks, so unset object fields stay null and unset numbers and flags stay 0 or
 * false.
 */
package com.talberix.datastructure;

import java.util.List;

/**
 * 商品搜索返回数据
 *
 */
public class ShoppingMainInfo {
    /**
     * Null until setMessage is called, so a reader walking from here down to the product list has
     * to check message, data and productList for null in turn.
     */
    private MessageEntity message;

    public MessageEntity getMessage() {
        return message;
    }

    public void setMessage(MessageEntity message) {
        this.message = message;
    }


    /**
     * Each instance is tied to the ShoppingMainInfo it was created through, but creating it does
     * not attach it, so setMessage must still be called with it.
     */
    public class MessageEntity {
        private DataEntity data;
        /**
         * Stays 0 if never set; no code here gives any value a meaning, so callers decide what
         * counts as success.
         */
        private int  resultCode;
        private String  resultMessage;
        //数据
        public DataEntity getData() {
            return data;
        }
        public int getResultCode() {
                return resultCode;
         }

        public String getResultMessage() {
                 return resultMessage;
        }

        public void setData(DataEntity data) {
            this.data = data;
        }
        public void setResultCode(int resultCode) {
            this.resultCode = resultCode;
        }
        public void setResultMessage(String resultMessage) {
            this.resultMessage = resultMessage;
        }

        /**
         * Created through a MessageEntity, as in message.new DataEntity(), and attached only when
         * passed to setData.
         */
        public class DataEntity {

            //分页信息
            private ApageInfoEntity apageInfo;
            //商品列表
            private List<ProductListEntity> productList;

            public ApageInfoEntity getApageInfo() {
                return apageInfo;
            }
            /**
             * Returns the stored list itself, not a copy, so edits made by the caller show up
             * here; null if setProductList was never called.
             */
            public List<ProductListEntity> getProductList() {
                return productList;
            }

            public void setApageInfo(ApageInfoEntity apageInfo) {
                this.apageInfo = apageInfo;
            }
            /**
             * Keeps the caller's list reference as is, so later changes to that list also change
             * this object's product list.
             */
            public void setProductList(List<ProductListEntity> productList) {
                this.productList = productList;
            }


            /**
             * Describes one product of the list; its getters and setters come first and its fields
             * follow at the end of the class.
             */
            public class ProductListEntity {
                public int getBuyedCount() {
                    return buyedCount;
                }

                public int getCateId() {
                    return cateId;
                }

                /**
                 * Prices are float, which holds most decimal amounts only approximately: 19.9f is
                 * stored as about 19.8999996, so round or format before showing or comparing.
                 */
                public float getCurrentPrice() {
                    return currentPrice;
                }

                public float getExpressPrice() {
                    return expressPrice;
                }

                public String getIndexPic() {
                    return indexPic;
                }

                public String getIndexPicThumb() {
                    return indexPicThumb;
                }

                public String getMoveUrl() {
                    return moveUrl;
                }

                /**
                 * originalPrice and currentPrice are separate values; nothing here compares them
                 * or sets discountFlg from them.
                 */
                public float getOriginalPrice() {
                    return originalPrice;
                }

                /**
                 * photoThumbs and photos are separate lists with no check that they match in size
                 * or order.
                 */
                public List<String> getPhotoThumbs() {
                    return photoThumbs;
                }

                public List<String> getPhotos() {
                    return photos;
                }

                /**
                 * Returns the stored count, not photos.size(), so the two can disagree, for
                 * example 3 here with a list of 2 entries.
                 */
                public int getPhotosCount() {
                    return photosCount;
                }

                public int getPointLimit() {
                    return pointLimit;
                }

                public int getProductCount() {
                    return productCount;
                }

                /**
                 * productId is a long while cateId is an int, so only this id can hold values
                 * above 2147483647.
                 */
                public long getProductId() {
                    return productId;
                }

                public String getProductName() {
                    return productName;
                }

                public String getShortProductName() {
                    return shortProductName;
                }

                public String getStatus() {
                    return status;
                }

                public int getType() {
                    return type;
                }

                /**
                 * Boolean fields use is-prefixed getters; each returns false until its setter is
                 * called.
                 */
                public boolean isConsumePointFlg() {
                    return consumePointFlg;
                }

                public boolean isDiscountFlg() {
                    return discountFlg;
                }

                public boolean isExpressFreeFlg() {
                    return expressFreeFlg;
                }

                public boolean isRecommendFlg() {
                    return recommendFlg;
                }

                public void setBuyedCount(int buyedCount) {
                    this.buyedCount = buyedCount;
                }

                public void setCateId(int cateId) {
                    this.cateId = cateId;
                }

                public void setConsumePointFlg(boolean consumePointFlg) {
                    this.consumePointFlg = consumePointFlg;
                }

                public void setCurrentPrice(float currentPrice) {
                    this.currentPrice = currentPrice;
                }

                public void setDiscountFlg(boolean discountFlg) {
                    this.discountFlg = discountFlg;
                }

                public void setExpressFreeFlg(boolean expressFreeFlg) {
                    this.expressFreeFlg = expressFreeFlg;
                }

                public void setExpressPrice(float expressPrice) {
                    this.expressPrice = expressPrice;
                }

                public void setIndexPic(String indexPic) {
                    this.indexPic = indexPic;
                }

                public void setIndexPicThumb(String indexPicThumb) {
                    this.indexPicThumb = indexPicThumb;
                }

                public void setMoveUrl(String moveUrl) {
                    this.moveUrl = moveUrl;
                }

                public void setOriginalPrice(float originalPrice) {
                    this.originalPrice = originalPrice;
                }

                public void setPhotoThumbs(List<String> photoThumbs) {
                    this.photoThumbs = photoThumbs;
                }

                public void setPhotos(List<String> photos) {
                    this.photos = photos;
                }

                public void setPhotosCount(int photosCount) {
                    this.photosCount = photosCount;
                }

                public void setPointLimit(int pointLimit) {
                    this.pointLimit = pointLimit;
                }

                public void setProductCount(int productCount) {
                    this.productCount = productCount;
                }

                public void setProductId(long productId) {
                    this.productId = productId;
                }

                public void setProductName(String productName) {
                    this.productName = productName;
                }

                public void setRecommendFlg(boolean recommendFlg) {
                    this.recommendFlg = recommendFlg;
                }

                public void setShortProductName(String shortProductName) {
                    this.shortProductName = shortProductName;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public void setType(int type) {
                    this.type = type;
                }

                //成交量
                private int buyedCount ;
                //分类ID
                private int cateId ;
                //积分抵扣标识
                private boolean consumePointFlg ;
                //当前售价
                private float currentPrice ;
                //优惠标识
                private boolean discountFlg ;
                //是否包邮
                private boolean expressFreeFlg ;
                //快递费用
                private float expressPrice;
                //主图
                private String indexPic ;
                //主图缩略图
                private String indexPicThumb ;
                private String moveUrl ;
                private float originalPrice;

                /**
                 * Both photo lists stay null when unset, unlike photosCount, which stays 0.
                 */
                private List<String>  photoThumbs ;
                private List<String> photos ;
                //商品图片数量
                private int photosCount ;
                private int pointLimit;
                private int productCount ;
                /**
                 * 0 when unset, so a 0 here cannot be told apart from an id that was never set.
                 */
                private long productId ;
                private String productName ;
                //推荐标识
                private boolean recommendFlg ;
                private String shortProductName ;
                private String status ;
                private int type ;
            }


            /*****************分页信息***************/
            public class  ApageInfoEntity{
                /**
                 * indexSize is held as a String while the other paging values are ints, so any
                 * numeric use needs parsing by the caller.
                 */
                public String getIndexSize() {
                    return indexSize;
                }

                public int getPageSize() {
                    return pageSize;
                }

                public int getTotalRecord() {
                    return totalRecord;
                }

                /**
                 * totleSize and totalRecord are two separate fields; nothing here derives one from
                 * the other or from pageSize.
                 */
                public int getTotleSize() {
                    return totleSize;
                }

                public void setIndexSize(String indexSize) {
                    this.indexSize = indexSize;
                }

                /**
                 * No check stops pageSize from being 0 or negative, so a caller dividing
                 * totalRecord by it must guard against 0.
                 */
                public void setPageSize(int pageSize) {
                    this.pageSize = pageSize;
                }

                public void setTotalRecord(int totalRecord) {
                    this.totalRecord = totalRecord;
                }

                public void setTotleSize(int totleSize) {
                    this.totleSize = totleSize;
                }

                private String indexSize;
                private int pageSize;
                private int totalRecord;
                private int totleSize;

            }
        }

    }

}
