/*
 * Stores one detail response as a tree of mutable holders. The outer object keeps a MessageEntity,
 * which holds a result code, a result message and a DataEntity. DataEntity fans out to a product
 * holder, a business holder and two lists of suggestion and comment holders, and each comment in
 * turn holds a reply and a list of picture holders. Every nested type is a non-static inner class,
 * so objects must be built top-down, for example info.new MessageEntity(), then message.new
 * DataEntity(), then data.new ProductInfoEntity(). No method computes or checks anything, so unset
 * fields read as null, 0, 0.0f or false.
 */
package com.talberix.datastructure;

import java.util.List;

public class ShoppingDetailsInfo {

    /**
     * Null until setMessage is called; getMessage does not create a MessageEntity on demand, so a
     * caller walking getMessage().getData().getProductInfo() has to check each step for null.
     */
    private MessageEntity message;

    public void setMessage(MessageEntity message) {
        this.message = message;
    }

    public MessageEntity getMessage() {
        return message;
    }

    /**
     * Inner rather than static nested, so code outside this class can only construct one from an
     * existing ShoppingDetailsInfo, as in info.new MessageEntity(). It is also a different type
     * from the MessageEntity classes of ShoppingFirstType and ShoppingListInfo, even though the
     * fields match, so instances cannot be passed between them.
     */
    public class MessageEntity {
        private DataEntity data;
        /**
         * Primitive int that defaults to 0, so a result code that was never set cannot be told
         * apart from one explicitly set to 0.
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

        /**
         * Returns the stored DataEntity itself, so changes made through it are seen by every other
         * holder of this message; null until setData runs.
         */
        public DataEntity getData() {
            return data;
        }

        public int getResultCode() {
            return resultCode;
        }

        public String getResultMessage() {
            return resultMessage;
        }

        /**
         * Groups all content of one message. The two counts are stored next to the two lists but
         * are set separately, so nothing here keeps commentTotalCount equal to commentList.size(),
         * and the two can differ.
         */
        public class DataEntity {
            private ProductInfoEntity productInfo;
            private BusinessInfoEntity businessInfo;
            /**
             * Plain int changed only through setCartProductTotal; nothing in this class adds it up
             * from other fields.
             */
            private int cartProductTotal;
            private int commentTotalCount;
            /**
             * Both lists stay null, not empty, until their setters run, so iterating
             * getSupposeList() or getCommentList() without a null check throws
             * NullPointerException when the field was never filled.
             */
            private List<SupposeListEntity> supposeList;
            private List<CommentListEntity> commentList;

            public void setProductInfo(ProductInfoEntity productInfo) {
                this.productInfo = productInfo;
            }

            public void setBusinessInfo(BusinessInfoEntity businessInfo) {
                this.businessInfo = businessInfo;
            }

            public void setCartProductTotal(int cartProductTotal) {
                this.cartProductTotal = cartProductTotal;
            }

            public void setCommentTotalCount(int commentTotalCount) {
                this.commentTotalCount = commentTotalCount;
            }

            /**
             * Keeps the caller's list reference rather than a copy, so later changes to that list
             * by the caller show up through getSupposeList, and changes made through the getter
             * show up in the caller's list.
             */
            public void setSupposeList(List<SupposeListEntity> supposeList) {
                this.supposeList = supposeList;
            }

            public void setCommentList(List<CommentListEntity> commentList) {
                this.commentList = commentList;
            }

            public ProductInfoEntity getProductInfo() {
                return productInfo;
            }

            public BusinessInfoEntity getBusinessInfo() {
                return businessInfo;
            }

            public int getCartProductTotal() {
                return cartProductTotal;
            }

            public int getCommentTotalCount() {
                return commentTotalCount;
            }

            public List<SupposeListEntity> getSupposeList() {
                return supposeList;
            }

            public List<CommentListEntity> getCommentList() {
                return commentList;
            }

            /**
             * Holds one product's details. Its productId is an int, while SupposeListEntity and
             * ShoppingListInfo's ProductListEntity use long. Comparing ids across them widens the
             * int to long, which is exact; narrowing a long id to int instead drops the high bits
             * for values above 2147483647.
             */
            public class ProductInfoEntity {
                private String activityRule;
                private int buyedCount;
                private int cateId;
                private boolean collectFlg;
                private boolean consumePointFlg;
                /**
                 * Prices are float, which carries about seven significant decimal digits and
                 * cannot hold most decimal fractions such as 0.1 exactly. Sums or equality checks
                 * on currentPrice, originalPrice and expressPrice can therefore show small
                 * rounding errors.
                 */
                private float currentPrice;
                private boolean discountFlg;
                private boolean expressFreeFlg;
                private float expressPrice;
                /**
                 * Stored apart from the numeric expressPrice; no code ties the text to the number,
                 * so either can be changed without the other.
                 */
                private String expressPriceTxt;
                private String expressRespondTxt;
                private String indexPic;
                private String indexPicThumb;
                private String moveUrl;
                private float originalPrice;
                /**
                 * photoThumbs, photos and photosCount are set independently. photosCount is not
                 * derived from photos.size(), and the two lists are not required to have equal
                 * length.
                 */
                private List<String> photoThumbs;
                public List<String> photos;
                private int photosCount;
                private int pointLimit;
                private int productCount;
                private int productId;
                private String productName;
                private boolean recommendFlg;
                private String serviceTxt;
                /**
                 * Free-form String; this class checks it against no fixed set of values.
                 */
                private String status;
                /**
                 * Bare int to which this class attaches no meaning and no range check.
                 */
                private int type;

                public void setActivityRule(String activityRule) {
                    this.activityRule = activityRule;
                }

                public void setBuyedCount(int buyedCount) {
                    this.buyedCount = buyedCount;
                }

                public void setCateId(int cateId) {
                    this.cateId = cateId;
                }

                public void setCollectFlg(boolean collectFlg) {
                    this.collectFlg = collectFlg;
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

                public void setExpressPriceTxt(String expressPriceTxt) {
                    this.expressPriceTxt = expressPriceTxt;
                }

                public void setExpressRespondTxt(String expressRespondTxt) {
                    this.expressRespondTxt = expressRespondTxt;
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

                public void setProductId(int productId) {
                    this.productId = productId;
                }

                public void setProductName(String productName) {
                    this.productName = productName;
                }

                public void setRecommendFlg(boolean recommendFlg) {
                    this.recommendFlg = recommendFlg;
                }

                public void setServiceTxt(String serviceTxt) {
                    this.serviceTxt = serviceTxt;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public String getActivityRule() {
                    return activityRule;
                }

                public int getBuyedCount() {
                    return buyedCount;
                }

                public int getCateId() {
                    return cateId;
                }

                /**
                 * Boolean getters use the is prefix, so tools that follow JavaBeans naming see
                 * collectFlg and the other flags as boolean properties.
                 */
                public boolean isCollectFlg() {
                    return collectFlg;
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

                public String getExpressPriceTxt() {
                    return expressPriceTxt;
                }

                public String getExpressRespondTxt() {
                    return expressRespondTxt;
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

                public int getProductCount() {
                    return productCount;
                }

                public int getProductId() {
                    return productId;
                }

                public String getProductName() {
                    return productName;
                }

                public boolean isRecommendFlg() {
                    return recommendFlg;
                }

                public String getServiceTxt() {
                    return serviceTxt;
                }

                public String getStatus() {
                    return status;
                }

                public int getType() {
                    return type;
                }
            }

            /**
             * Holds the business fields that sit beside the product. Its productCount is a
             * separate field from ProductInfoEntity's productCount, so setting one leaves the
             * other unchanged.
             */
            public class BusinessInfoEntity {
                private String businessContact;
                private int businessId;
                private String businessName;
                private String logo;
                private int productCount;

                public void setBusinessContact(String businessContact) {
                    this.businessContact = businessContact;
                }

                public void setBusinessId(int businessId) {
                    this.businessId = businessId;
                }

                public void setBusinessName(String businessName) {
                    this.businessName = businessName;
                }

                public void setLogo(String logo) {
                    this.logo = logo;
                }

                public void setProductCount(int productCount) {
                    this.productCount = productCount;
                }

                public String getBusinessContact() {
                    return businessContact;
                }

                public int getBusinessId() {
                    return businessId;
                }

                public String getBusinessName() {
                    return businessName;
                }

                public String getLogo() {
                    return logo;
                }

                public int getProductCount() {
                    return productCount;
                }
            }

            /**
             * One entry of supposeList. It shares many field names with ProductInfoEntity but is a
             * separate class with no conversion method, and it lacks fields such as moveUrl,
             * photos and status, so copying between the two has to be done field by field.
             */
            public class SupposeListEntity {
                private int buyedCount;
                private boolean consumePointFlg;
                private float currentPrice;
                private boolean discountFlg;
                private boolean expressFreeFlg;
                private float expressPrice;
                private String indexPic;
                private String indexPicThumb;
                private float originalPrice;
                private int pointLimit;
                /**
                 * long here, unlike the int productId of ProductInfoEntity.
                 */
                private long productId;
                private String productName;
                private boolean recommendFlg;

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

                public void setOriginalPrice(float originalPrice) {
                    this.originalPrice = originalPrice;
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

                public float getOriginalPrice() {
                    return originalPrice;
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
            }

            /**
             * One entry of commentList. It holds at most one BussinessRepliedEntity and a list of
             * IllustrateUrlListEntity. Both of those are inner classes of this one, so they must
             * be created from an existing comment, as in comment.new BussinessRepliedEntity().
             */
            public class CommentListEntity {
                private String areaName;
                /**
                 * Null when no reply was set, so callers need to check it before calling
                 * getRepliedContent.
                 */
                private BussinessRepliedEntity bussinessReplied;
                private int cmtId;
                private String content;
                /**
                 * createTime is a long, while BussinessRepliedEntity keeps repliedTime as a
                 * String. The two times cannot be compared without converting one of them, and
                 * this class does neither conversion.
                 */
                private long createTime;
                /**
                 * Null until set, like the other lists in this response, and kept by reference
                 * rather than copied.
                 */
                private List<IllustrateUrlListEntity> illustrateUrlList;
                /**
                 * float, so it has the same inexact decimal behaviour as the price fields.
                 */
                private float point;
                private String profileUrl;
                private int userId;
                private String userName;
                private String vagName;

                public void setAreaName(String areaName) {
                    this.areaName = areaName;
                }

                /**
                 * Accepts any BussinessRepliedEntity, including one created from a different
                 * CommentListEntity; the reply's hidden link to its enclosing comment is neither
                 * checked nor changed.
                 */
                public void setBussinessReplied(BussinessRepliedEntity bussinessReplied) {
                    this.bussinessReplied = bussinessReplied;
                }

                public void setCmtId(int cmtId) {
                    this.cmtId = cmtId;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public void setCreateTime(long createTime) {
                    this.createTime = createTime;
                }

                public void setIllustrateUrlList(List<IllustrateUrlListEntity> illustrateUrlList) {
                    this.illustrateUrlList = illustrateUrlList;
                }

                public void setPoint(float point) {
                    this.point = point;
                }

                public void setProfileUrl(String profileUrl) {
                    this.profileUrl = profileUrl;
                }

                public void setUserId(int userId) {
                    this.userId = userId;
                }

                public void setUserName(String userName) {
                    this.userName = userName;
                }

                public void setVagName(String vagName) {
                    this.vagName = vagName;
                }

                public String getAreaName() {
                    return areaName;
                }

                public BussinessRepliedEntity getBussinessReplied() {
                    return bussinessReplied;
                }

                public int getCmtId() {
                    return cmtId;
                }

                public String getContent() {
                    return content;
                }

                public long getCreateTime() {
                    return createTime;
                }

                public List<IllustrateUrlListEntity> getIllustrateUrlList() {
                    return illustrateUrlList;
                }

                public float getPoint() {
                    return point;
                }

                public String getProfileUrl() {
                    return profileUrl;
                }

                public int getUserId() {
                    return userId;
                }

                public String getUserName() {
                    return userName;
                }

                public String getVagName() {
                    return vagName;
                }

                /**
                 * Holds reply content and reply time as plain Strings; repliedTime is not parsed
                 * or checked here.
                 */
                public class BussinessRepliedEntity {
                    private String repliedContent;
                    private String repliedTime;

                    public void setRepliedContent(String repliedContent) {
                        this.repliedContent = repliedContent;
                    }

                    public void setRepliedTime(String repliedTime) {
                        this.repliedTime = repliedTime;
                    }

                    public String getRepliedContent() {
                        return repliedContent;
                    }

                    public String getRepliedTime() {
                        return repliedTime;
                    }
                }

                /**
                 * Pairs a full URL with a thumbnail URL for one picture. The two Strings are
                 * independent, and either may be null.
                 */
                public class IllustrateUrlListEntity {
                    private String illustrateThumbUrl;
                    private String illustrateUrl;

                    public void setIllustrateThumbUrl(String illustrateThumbUrl) {
                        this.illustrateThumbUrl = illustrateThumbUrl;
                    }

                    public void setIllustrateUrl(String illustrateUrl) {
                        this.illustrateUrl = illustrateUrl;
                    }

                    public String getIllustrateThumbUrl() {
                        return illustrateThumbUrl;
                    }

                    public String getIllustrateUrl() {
                        return illustrateUrl;
                    }
                }
            }
        }
    }
}
