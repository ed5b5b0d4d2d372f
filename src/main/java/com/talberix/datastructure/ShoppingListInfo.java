/*
 * Stores a paged product-list response. ShoppingListInfo keeps a MessageEntity with a result code,
 * a result message and a DataEntity, and DataEntity pairs one ApageInfoEntity of four int paging
 * counters with a list of ProductListEntity entries. Each nested type is a non-static inner class,
 * so an entry is created through its chain of enclosing objects: info.new MessageEntity(), then
 * message.new DataEntity(), then data.new ProductListEntity(). Accessors only store or return
 * fields, and nothing checks the counters against the size of productList.
 */
package com.talberix.datastructure;

import java.util.List;

public class ShoppingListInfo {

    private MessageEntity message;

    public void setMessage(MessageEntity message) {
        this.message = message;
    }

    public MessageEntity getMessage() {
        return message;
    }

    /**
     * A separate type from ShoppingDetailsInfo.MessageEntity and ShoppingFirstType.MessageEntity
     * despite identical fields, so instances cannot be passed between the three holders.
     */
    public class MessageEntity {
        private DataEntity data;
        /**
         * Primitive int that defaults to 0, so an unset code reads the same as a code of 0.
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
             * Null until setApageInfo runs; nothing here creates a default ApageInfoEntity.
             */
            private ApageInfoEntity apageInfo;
            /**
             * Null until set, not empty, and kept by reference. Changes to the caller's list after
             * setProductList are visible through getProductList.
             */
            private List<ProductListEntity> productList;

            public void setApageInfo(ApageInfoEntity apageInfo) {
                this.apageInfo = apageInfo;
            }

            public void setProductList(List<ProductListEntity> productList) {
                this.productList = productList;
            }

            public ApageInfoEntity getApageInfo() {
                return apageInfo;
            }

            public List<ProductListEntity> getProductList() {
                return productList;
            }

            /**
             * Keeps four ints that are set one by one. None is computed from the others or from
             * productList, so total or totalSize may disagree with productList.size(). pageSize
             * stays 0 until set, and int division by it throws ArithmeticException.
             */
            public class ApageInfoEntity {
                private int indexSize;
                private int pageSize;
                private int total;
                private int totalSize;

                public void setIndexSize(int indexSize) {
                    this.indexSize = indexSize;
                }

                public void setPageSize(int pageSize) {
                    this.pageSize = pageSize;
                }

                public void setTotal(int total) {
                    this.total = total;
                }

                public void setTotalSize(int totalSize) {
                    this.totalSize = totalSize;
                }

                public int getIndexSize() {
                    return indexSize;
                }

                public int getPageSize() {
                    return pageSize;
                }

                public int getTotal() {
                    return total;
                }

                public int getTotalSize() {
                    return totalSize;
                }
            }

            /**
             * One product entry in the page. It shares field names with ShoppingDetailsInfo's
             * ProductInfoEntity and adds shortProductName, but it lacks cateId, activityRule and
             * several text fields, and it has no conversion to or from that class.
             */
            public class ProductListEntity {
                private int buyedCount;
                private boolean consumePointFlg;
                /**
                 * float prices cannot hold most decimal fractions exactly, so totals or equality
                 * checks across entries can show small rounding differences.
                 */
                private float currentPrice;
                private boolean discountFlg;
                private boolean expressFreeFlg;
                private float expressPrice;
                private String indexPic;
                private String indexPicThumb;
                private String moveUrl;
                private float originalPrice;
                /**
                 * photoThumbs, photos and photosCount are set independently. photosCount is not
                 * derived from photos.size(), and the lists are not required to be the same
                 * length.
                 */
                private List<String> photoThumbs;
                private List<String> photos;
                private int photosCount;
                private int pointLimit;
                /**
                 * long, while ProductInfoEntity uses int. Matching an entry here to a detail
                 * record widens the int id, which is exact; narrowing this long to int loses the
                 * high bits above 2147483647.
                 */
                private long productId;
                private String productName;
                private boolean recommendFlg;
                /**
                 * Set on its own; this class does not derive it from productName by truncation or
                 * any other rule.
                 */
                private String shortProductName;
                /**
                 * Free-form String; this class checks it against no fixed set of values.
                 */
                private String status;

                public void setBuyedCount(int buyedCount) {
                    this.buyedCount = buyedCount;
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

                public int getBuyedCount() {
                    return buyedCount;
                }

                public boolean isConsumePointFlg() {
                    return consumePointFlg;
                }

                public float getCurrentPrice() {
                    return currentPrice;
                }

                public boolean isDiscountFlg() {
                    return discountFlg;
                }

                public boolean isExpressFreeFlg() {
                    return expressFreeFlg;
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

                public float getOriginalPrice() {
                    return originalPrice;
                }

                public List<String> getPhotoThumbs() {
                    return photoThumbs;
                }

                public List<String> getPhotos() {
                    return photos;
                }

                public int getPhotosCount() {
                    return photosCount;
                }

                public int getPointLimit() {
                    return pointLimit;
                }

                public long getProductId() {
                    return productId;
                }

                public String getProductName() {
                    return productName;
                }

                public boolean isRecommendFlg() {
                    return recommendFlg;
                }

                public String getShortProductName() {
                    return shortProductName;
                }

                public String getStatus() {
                    return status;
                }
            }
        }
    }
}
