/*
 * Models the cart-list response as a tree of nested inner classes. A message carrying a result
 * code and text wraps a data block, which holds an overall price total and a list of businesses,
 * each with its own product list. Apart from plain accessors, only the product level has logic.
 * Whether a line can be chosen or updated depends on its status string and on the static
 * ShoppingCartActivity.isDelete flag, and the selection flag passes through that check on both
 * read and write. Every nested class is non-static, so each instance belongs to an enclosing
 * instance.
 */
package com.talberix.datastructure;

import com.talberix.xkfriendclient.shopping.ShoppingCartActivity;

import java.io.Serializable;
import java.util.List;

/**
 * 购物车列表
 */

public class ShoppingCartListInfo implements Serializable{

    /**
     * Root of the tree; getMessage returns null until setMessage has been called.
     */
    private MessageEntity message;

    public void setMessage(MessageEntity message) {
        this.message = message;
    }

    public MessageEntity getMessage() {
        return message;
    }

    public class MessageEntity implements Serializable {
        private DataEntity data;
        /**
         * Status fields of the response; this class stores them as given and never reads them
         * itself.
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

        public class DataEntity implements Serializable {
            private List<BusinessListEntity> businessList;
            /**
             * Kept as its own field and never recomputed from the product prices in businessList,
             * so it changes only through setPriceTotal.
             */
            private float priceTotal;

            public void setBusinessList(List<BusinessListEntity> businessList) {
                this.businessList = businessList;
            }

            public void setPriceTotal(float priceTotal) {
                this.priceTotal = priceTotal;
            }

            public List<BusinessListEntity> getBusinessList() {
                return businessList;
            }

            public float getPriceTotal() {
                return priceTotal;
            }

            /**
             * Groups one business's cart lines: businessId and businessName identify the group and
             * productList holds its lines.
             */
            public class BusinessListEntity implements Serializable {
                private int businessId;
                private String businessName;
                /**
                 * busProductCustomizationPropertyId : 1000000002
                 * cartNum : 1
                 * currentPrice : 3.0
                 * originalPrice : 6.0
                 * pointLimit : 0
                 * productId : 2
                 * productName : 商品名称2
                 * specShow : 包装方式1-4元/杯  包装方式2
                 * status : normal
                 */

                private List<ProductListEntity> productList;

                public void setBusinessId(int businessId) {
                    this.businessId = businessId;
                }

                public void setBusinessName(String businessName) {
                    this.businessName = businessName;
                }

                public void setProductList(List<ProductListEntity> productList) {
                    this.productList = productList;
                }

                public int getBusinessId() {
                    return businessId;
                }

                public String getBusinessName() {
                    return businessName;
                }

                public List<ProductListEntity> getProductList() {
                    return productList;
                }

                /**
                 * One cart line; its status string drives canChoice and canUpdate, and selectFlg
                 * is the only field whose accessors add logic.
                 */
                public class ProductListEntity implements Serializable{
                    private long busProductCustomizationPropertyId;
                    private int cartNum;
                    private float currentPrice;
                    private String indexPic;
                    private String indexPicThumb;
                    private float originalPrice;
                    private int pointLimit;
                    private int productId;
                    private String productName;
                    private String specShow;
                    private String status;
                    /**
                     * Stored selection, false on a new line. It is exposed only through
                     * isSelectFlg, which hides it while the line cannot be chosen, so a stored
                     * true can show again once canChoice turns true.
                     */
                    private boolean selectFlg = false;

                    /**
                     * In delete mode every line is choosable whatever its status, so blocked lines
                     * can still be picked for removal. Outside delete mode the status decides:
                     * "stockoun", "outline" and "overdue" give false, while "normal" and any other
                     * value give true. For example, with isDelete false and status "overdue" the
                     * result is false, and after isDelete becomes true the same line returns true.
                     * A null status throws NullPointerException once isDelete is false, because a
                     * switch on a String dereferences it.
                     */
                    public boolean canChoice(){
                        if(ShoppingCartActivity.isDelete){
                            return ShoppingCartActivity.isDelete;//现在是删除模式
                        }else{
                            switch (status){
                                case "stockoun":return false;
                                case "outline": return false;
                                case "overdue": return false;
                                case "normal":
                                default:return true;
                            }
                        }
                    }

                    /**
                     * Same status check as canChoice but without the delete-mode override, so an
                     * "overdue" line stays non-updatable even while deleting; unknown statuses
                     * fall to default and return true.
                     */
                    public boolean canUpdate(){
                        switch (status){
                            case "stockoun":return false;
                            case "outline": return false;
                            case "overdue": return false;
                            case "normal":
                            default:return true;
                        }
                    }

                    public void setBusProductCustomizationPropertyId(long busProductCustomizationPropertyId) {
                        this.busProductCustomizationPropertyId = busProductCustomizationPropertyId;
                    }

                    public void setCartNum(int cartNum) {
                        this.cartNum = cartNum;
                    }

                    public void setCurrentPrice(float currentPrice) {
                        this.currentPrice = currentPrice;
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

                    public void setProductId(int productId) {
                        this.productId = productId;
                    }

                    public void setProductName(String productName) {
                        this.productName = productName;
                    }

                    public void setSpecShow(String specShow) {
                        this.specShow = specShow;
                    }

                    public void setStatus(String status) {
                        this.status = status;
                    }

                    public long getBusProductCustomizationPropertyId() {
                        return busProductCustomizationPropertyId;
                    }

                    public int getCartNum() {
                        return cartNum;
                    }

                    public float getCurrentPrice() {
                        return currentPrice;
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

                    public int getProductId() {
                        return productId;
                    }

                    public String getProductName() {
                        return productName;
                    }

                    public String getSpecShow() {
                        return specShow;
                    }

                    public String getStatus() {
                        return status;
                    }

                    /**
                     * Returns the stored flag only when canChoice() is true, and false otherwise.
                     * Because canChoice reads the static delete flag, the same object can answer
                     * differently over time: an "outline" line with a stored true reads true in
                     * delete mode and false after leaving it.
                     */
                    public boolean isSelectFlg() {
                        if(canChoice()){
                            return selectFlg;
                        }else{
                            return false;
                        }
                    }

                    /**
                     * Writes the requested value only when the line is choosable. Otherwise it
                     * stores the result of a second canChoice() call, which is false unless the
                     * delete flag changes between the two calls, so a blocked line cannot be
                     * selected outside delete mode.
                     */
                    public void setSelectFlg(boolean selectFlg) {
                        if(canChoice()){
                            this.selectFlg = selectFlg;
                        }else{
                            this.selectFlg = canChoice();
                        }
                    }
                }
            }
        }

    }
}
