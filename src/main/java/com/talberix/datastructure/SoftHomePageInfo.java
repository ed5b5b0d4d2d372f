/*
 * Models a home-page response as a tree of mutable beans. The outer object holds a MessageEntity
 * with a result code, a result message and a DataEntity, and the DataEntity carries paging info,
 * an easyShop string, a product list and a theme banner list. Each accessor just reads or replaces
 * one field, with no checks, copies or derived values, so unset parts read as null, zero or false.
 * The nested types are non-static inner classes, so an instance created by hand needs an instance
 * of its enclosing type.
 */
package com.talberix.datastructure;

import java.util.List;

public class SoftHomePageInfo {

    /**
     * Root of the tree; it stays null until setMessage runs, so a caller has to test it before
     * reaching into getData.
     */
    private MessageEntity message;

    public MessageEntity getMessage() {
        return message;
    }

    public void setMessage(MessageEntity message) {
        this.message = message;
    }

    /**
     * Inner class of the outer object, created by hand as page.new MessageEntity(). Code and
     * message live beside data, so a response without data can still report them.
     */
    public class MessageEntity {
        private DataEntity data;
        /**
         * Reads 0 when never set, so 0 alone does not show that a code was supplied.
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
         * Inner class of MessageEntity, so building one directly takes the form message.new
         * DataEntity().
         */
        public class DataEntity {

            private ApageInfoEntity apageInfo;
            /**
             * Kept as raw text; nothing here parses it or checks its content.
             */
            private String easyShop;
            /**
             * Both lists are held by reference: the setters keep the caller's list and the getters
             * hand back that same list. Changes through either side show up here, and null stays
             * distinct from empty.
             */
            private List<ProductListEntity> productList;
            private List<ThemeBannerEntity> themeBanner;

            public ApageInfoEntity getApageInfo() {
                return apageInfo;
            }

            public String getEasyShop() {
                return easyShop;
            }

            public List<ProductListEntity> getProductList() {
                return productList;
            }

            public List<ThemeBannerEntity> getThemeBanner() {
                return themeBanner;
            }

            public void setApageInfo(ApageInfoEntity apageInfo) {
                this.apageInfo = apageInfo;
            }

            public void setEasyShop(String easyShop) {
                this.easyShop = easyShop;
            }

            public void setProductList(List<ProductListEntity> productList) {
                this.productList = productList;
            }

            public void setThemeBanner(List<ThemeBannerEntity> themeBanner) {
                this.themeBanner = themeBanner;
            }

            /**
             * Two independent ints; totalRecord is not tied to the size of productList or
             * themeBanner.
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
                 * Accepts any value, zero and negatives included, with no check.
                 */
                public void setTotalRecord(int totalRecord) {
                    this.totalRecord = totalRecord;
                }
            }

            /**
             * One product entry with 22 independent fields. Nothing keeps photosCount equal to the
             * size of photos, so whoever fills one must update the other.
             */
            public class ProductListEntity {
                private int buyedCount;
                private int cateId;
                private boolean consumePointFlg;
                /**
                 * A float, so prices keep about seven significant digits. currentPrice and
                 * originalPrice are separate, and discountFlg is not derived from them.
                 */
                private float currentPrice;
                private boolean discountFlg;
                private String indexPic;
                private String indexPicThumb;
                private String moveUrl;
                private float originalPrice;
                /**
                 * Parallel photo lists whose lengths are never checked against each other; either
                 * may be null while the other holds items.
                 */
                private List<String> photoThumbs;
                private List<String> photos;
                private int photosCount;
                private int pointLimit;
                private int productCount;
                /**
                 * The one long field, wide enough for identifiers beyond 2147483647, unlike the
                 * int fields.
                 */
                private long productId;
                private String productName;
                private String status;
                private int type;
                private boolean expressFreeFlg;

                /**
                 * hotFlg and recommendFlg get their accessors after all other setters, at the end
                 * of the class; the placement has no effect on behaviour.
                 */
                private boolean hotFlg;


                private float expressPrice;

                private boolean recommendFlg;//推荐商品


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
                 * Hands back the stored list itself, so a caller's edits change this entry.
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
                 * The is prefix makes JavaBean-style tools treat these as boolean properties named
                 * after the field, such as consumePointFlg.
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
                 * Keeps the caller's reference without copying; passing null clears it.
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

                /**
                 * Any int is accepted, negative counts included.
                 */
                public void setProductCount(int productCount) {
                    this.productCount = productCount;
                }

                public void setProductId(long productId) {
                    this.productId = productId;
                }

                public void setProductName(String productName) {
                    this.productName = productName;
                }

                /**
                 * Free text; the class checks no list of allowed values.
                 */
                public void setStatus(String status) {
                    this.status = status;
                }

                public void setType(int type) {
                    this.type = type;
                }

                /**
                 * Read and written only through this pair; nothing else in the class consults
                 * hotFlg.
                 */
                public boolean isHotFlg() {
                    return hotFlg;
                }

                public void setHotFlg(boolean hotFlg) {
                    this.hotFlg = hotFlg;
                }

                public boolean isRecommendFlg() {
                    return recommendFlg;
                }

                public void setRecommendFlg(boolean recommendFlg) {
                    this.recommendFlg = recommendFlg;
                }
            }

            /**
             * Every field here, type included, is a String, unlike the int type of
             * ProductListEntity, so comparisons against it need equals rather than ==.
             */
            public class ThemeBannerEntity {

                private String type;
                private String value;
                private String layoutValue;
                /**
                 * Held as plain text; no accessor interprets or validates it.
                 */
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
