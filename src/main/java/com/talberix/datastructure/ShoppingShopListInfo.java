/*
 * Models one shop's product-list response as a tree of mutable beans: the outer object holds a
 * MessageEntity, which carries a result code, a result message and a DataEntity, and the
 * DataEntity groups an ApageInfoEntity, a BusinessInfoEntity and a list of ProductListEntity
 * items. Nothing is computed, validated or copied, since each accessor pair just reads or replaces
 * one field. Any part of the tree left unset stays null, zero or false. The nested types are inner
 * rather than static classes, so each instance belongs to an instance of its enclosing type.
 */
package com.talberix.datastructure;

import java.util.List;

/**
 * 店铺商品列表
 */
public class ShoppingShopListInfo {

    /**
     * Root of the tree and null until setMessage runs, so callers must test it before calling
     * getData on it.
     */
    private MessageEntity message;

    public MessageEntity getMessage() {
        return message;
    }

    public void setMessage(MessageEntity message) {
        this.message = message;
    }

    /**
     * Being an inner class, a MessageEntity built by hand needs an outer instance, as in info.new
     * MessageEntity(). The result code and message sit beside data, so they stay readable when
     * data is null.
     */
    public class MessageEntity {
        private DataEntity data;
        /**
         * Defaults to 0 when never set, so a read of 0 cannot by itself show whether the value was
         * supplied.
         */
        private int resultCode;
        private String resultMessage;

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
         * Groups the paging info, shop info and product list of one response; built by hand with
         * message.new DataEntity(), since it is an inner class of MessageEntity.
         */
        public class DataEntity {
            private ApageInfoEntity apageInfo;
            private BusinessInfoEntity businessInfo;
            /**
             * Held by reference: the list given to setProductList is the very list getProductList
             * returns, so adding or removing items through either changes this object. Null and an
             * empty list stay distinct.
             */
            private List<ProductListEntity> productList;

            public ApageInfoEntity getApageInfo() {
                return apageInfo;
            }

            public BusinessInfoEntity getBusinessInfo() {
                return businessInfo;
            }

            public List<ProductListEntity> getProductList() {
                return productList;
            }

            public void setApageInfo(ApageInfoEntity apageInfo) {
                this.apageInfo = apageInfo;
            }

            public void setBusinessInfo(BusinessInfoEntity businessInfo) {
                this.businessInfo = businessInfo;
            }

            /**
             * Stores the caller's list without copying; passing null clears the product list.
             */
            public void setProductList(List<ProductListEntity> productList) {
                this.productList = productList;
            }

            /**
             * Describes the shop; an instance needs a DataEntity as its outer instance, for
             * example data.new BusinessInfoEntity().
             */
            public class BusinessInfoEntity {
                private int businessId;
                private String businessName;
                private boolean collectFlg;
                private String logo;
                /**
                 * Held as a float, which keeps about seven significant decimal digits.
                 */
                private float score;

                public int getBusinessId() {
                    return businessId;
                }

                public String getBusinessName() {
                    return businessName;
                }

                public String getLogo() {
                    return logo;
                }

                public float getScore() {
                    return score;
                }

                /**
                 * The is prefix makes JavaBean-style tools see a boolean property named
                 * collectFlg.
                 */
                public boolean isCollectFlg() {
                    return collectFlg;
                }

                public void setBusinessId(int businessId) {
                    this.businessId = businessId;
                }

                public void setBusinessName(String businessName) {
                    this.businessName = businessName;
                }

                public void setCollectFlg(boolean collectFlg) {
                    this.collectFlg = collectFlg;
                }

                public void setLogo(String logo) {
                    this.logo = logo;
                }

                public void setScore(float score) {
                    this.score = score;
                }
            }

            /**
             * One product entry with 21 independent fields. No accessor links them, so photosCount
             * is not kept equal to the size of photos, and changing one leaves the other as it
             * was.
             */
            public class ProductListEntity {
                private int buyedCount;
                private int cateId;
                private boolean consumePointFlg;
                /**
                 * currentPrice and originalPrice are stored apart; nothing here compares them or
                 * derives discountFlg from them.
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
                 * Two lists with no enforced link: nothing checks that photoThumbs and photos have
                 * the same length, and either may be null while the other is set.
                 */
                private List<String> photoThumbs;
                private List<String> photos;
                private int photosCount;
                private int pointLimit;
                private int productCount;
                /**
                 * The only long field here, so identifiers above 2147483647 fit, which the int
                 * fields such as cateId could not hold.
                 */
                private long productId;
                private String productName;
                private boolean recommendFlg;
                /**
                 * Free text; no set of allowed values is checked.
                 */
                private String status;
                private int type;

                public int getBuyedCount() {
                    return buyedCount;
                }

                public int getCateId() {
                    return cateId;
                }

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

                public float getOriginalPrice() {
                    return originalPrice;
                }

                /**
                 * Returns the stored list itself rather than a copy, so edits by the caller reach
                 * this entry.
                 */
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

                public int getProductCount() {
                    return productCount;
                }

                public long getProductId() {
                    return productId;
                }

                public String getProductName() {
                    return productName;
                }

                public String getStatus() {
                    return status;
                }

                public int getType() {
                    return type;
                }

                /**
                 * Boolean flags are read through is-prefixed getters, so their JavaBean property
                 * names are consumePointFlg, discountFlg, expressFreeFlg and recommendFlg.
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

                /**
                 * Keeps the given reference, so later changes to the caller's list show up here
                 * too.
                 */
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

                public void setStatus(String status) {
                    this.status = status;
                }

                public void setType(int type) {
                    this.type = type;
                }
            }

            /**
             * Paging data as two ints; nothing relates totalRecord to the length of productList,
             * so the two counts are set independently.
             */
            public class ApageInfoEntity {
                private int pageSize;
                private int totalRecord;

                public int getPageSize() {
                    return pageSize;
                }

                public int getTotalRecord() {
                    return totalRecord;
                }

                public void setPageSize(int pageSize) {
                    this.pageSize = pageSize;
                }

                /**
                 * Accepts any int, including zero or negative values, without checks.
                 */
                public void setTotalRecord(int totalRecord) {
                    this.totalRecord = totalRecord;
                }
            }
        }
    }
}
