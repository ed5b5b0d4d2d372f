/*
 * Models the order-confirmation response as nested inner classes. A message with result code and
 * text wraps a data block holding order and payment totals, a point total, two sold-state flags, a
 * list of default addresses, a list of per-business orders and a list of short-stock items. Each
 * per-business order carries its business info, shipping price, discount figures, order and
 * product prices, and its own product list. The classes only store and return what their setters
 * receive, and no total is derived from the lists. Every nested class is non-static, so an
 * instance exists only within an enclosing instance.
 */
package com.talberix.datastructure;

import java.io.Serializable;
import java.util.List;

/**
 * 确认订单
 */

public class ShoppingConfirmOrderInfo implements Serializable {

    /**
     * Root of the tree; getMessage returns null until setMessage is called.
     */
    private MessageEntity message;

    public void setMessage(MessageEntity message) {
        this.message = message;
    }

    public MessageEntity getMessage() {
        return message;
    }

    public class MessageEntity implements Serializable {
        /**
         * The data block carries the whole confirmation; resultCode and resultMessage are stored
         * as received and not read here.
         */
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

        /**
         * Gathers the totals and the three lists; its scalar accessors and the soldLessList
         * accessors come after the nested classes.
         */
        public class DataEntity implements Serializable {
            /**
             * orderPriceTotal and paymentPriceTotal are separate fields, and nothing here ties
             * them to each other or to the per-order orderPrice values.
             */
            private float orderPriceTotal;
            /**
             * An int point total kept apart from the per-line pointLimit values; it is not summed
             * from them here.
             */
            private int pointLimitTotal;
            /**
             * soldLessFlg and soldOutFlg are two independent booleans, and nothing ties
             * soldLessFlg to whether soldLessList is empty, so a flag and its list can disagree if
             * they are set inconsistently.
             */
            private boolean soldLessFlg;
            private boolean soldOutFlg;
            /**
             * 订单实付款
             */
            private float paymentPriceTotal;

            /**
             * Holds a list of address entries despite the singular name; it is null until set, and
             * nothing here chooses among several entries.
             */
            private List<DefaultAddressEntity> defaultAddress;
            /**
             * activityRule : 规则00000
             * businessInfo : {"businessId":1,"businessName":"cu-摊主1"}
             * expressPrice : 5.8
             * fullCut : 5
             * fullCutShow : 活动显示
             * orderPrice : 22.1
             * productPrice : 72.0
             * productTotal : 3
             */

            private List<OrderListEntity> orderList;
            /**
             * Declared here, but its setter and getter follow the nested classes; it stays null
             * until setSoldLessList is called.
             */
            private List<SoldLessListEntity> soldLessList;
            /**
             * Stores the caller's list reference itself, as every list setter in this file does,
             * so changing that list after the call changes what the getter returns.
             */
            public void setDefaultAddress(List<DefaultAddressEntity> defaultAddress) {
                this.defaultAddress = defaultAddress;
            }

            public void setOrderList(List<OrderListEntity> orderList) {
                this.orderList = orderList;
            }

            public List<DefaultAddressEntity> getDefaultAddress() {
                return defaultAddress;
            }

            public List<OrderListEntity> getOrderList() {
                return orderList;
            }

            /**
             * Keeps each address part as a separate string; nothing here joins them into one line,
             * so a display form must be built by the caller.
             */
            public class DefaultAddressEntity implements Serializable {
                private String address;
                private int addressId;
                private String card_id;
                private String cityName;
                private String contact;
                private String name;
                private String provinceName;

                public void setAddress(String address) {
                    this.address = address;
                }

                public void setAddressId(int addressId) {
                    this.addressId = addressId;
                }

                public void setCard_id(String card_id) {
                    this.card_id = card_id;
                }

                public void setCityName(String cityName) {
                    this.cityName = cityName;
                }

                public void setContact(String contact) {
                    this.contact = contact;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setProvinceName(String provinceName) {
                    this.provinceName = provinceName;
                }

                public String getAddress() {
                    return address;
                }

                public int getAddressId() {
                    return addressId;
                }

                public String getCard_id() {
                    return card_id;
                }

                public String getCityName() {
                    return cityName;
                }

                public String getContact() {
                    return contact;
                }

                public String getName() {
                    return name;
                }

                public String getProvinceName() {
                    return provinceName;
                }
            }

            /**
             * One business's share of the order. orderPrice, productPrice, expressPrice and
             * fullCut are stored independently, and none is computed from the others or from
             * productList.
             */
            public class OrderListEntity implements Serializable {
                private String activityRule;
                /**
                 * businessId : 1
                 * businessName : cu-摊主1
                 */

                private BusinessInfoEntity businessInfo;
                private float expressPrice;
                /**
                 * fullCut holds the number and fullCutShow a separate display string, so changing
                 * one does not update the other.
                 */
                private float fullCut;
                private String fullCutShow;
                private float orderPrice;
                private float productPrice;
                /**
                 * An int count stored as received; it is not recomputed from the size of
                 * productList or from its cartNum values.
                 */
                private int productTotal;
                /**
                 * busProductCustomizationPropertyId : 1000000002
                 * cartNum : 24
                 * currentPrice : 3.0
                 * pointLimit : 0
                 * productId : 2
                 * productName : 商品名称2
                 * specShow : 包装方式1-4元/杯  包装方式2
                 */

                private List<ProductListEntity> productList;

                public void setActivityRule(String activityRule) {
                    this.activityRule = activityRule;
                }

                public void setBusinessInfo(BusinessInfoEntity businessInfo) {
                    this.businessInfo = businessInfo;
                }

                public void setExpressPrice(float expressPrice) {
                    this.expressPrice = expressPrice;
                }

                public void setFullCut(float fullCut) {
                    this.fullCut = fullCut;
                }

                public void setFullCutShow(String fullCutShow) {
                    this.fullCutShow = fullCutShow;
                }

                public void setOrderPrice(float orderPrice) {
                    this.orderPrice = orderPrice;
                }

                public void setProductPrice(float productPrice) {
                    this.productPrice = productPrice;
                }

                public void setProductTotal(int productTotal) {
                    this.productTotal = productTotal;
                }

                public void setProductList(List<ProductListEntity> productList) {
                    this.productList = productList;
                }

                public String getActivityRule() {
                    return activityRule;
                }

                public BusinessInfoEntity getBusinessInfo() {
                    return businessInfo;
                }

                public float getExpressPrice() {
                    return expressPrice;
                }

                public float getFullCut() {
                    return fullCut;
                }

                public String getFullCutShow() {
                    return fullCutShow;
                }

                public float getOrderPrice() {
                    return orderPrice;
                }

                public float getProductPrice() {
                    return productPrice;
                }

                public int getProductTotal() {
                    return productTotal;
                }

                public List<ProductListEntity> getProductList() {
                    return productList;
                }

                /**
                 * Identifies the business for this order group by id and name; being an inner
                 * class of OrderListEntity, each instance belongs to one order entry.
                 */
                public class BusinessInfoEntity implements Serializable {
                    private int businessId;
                    private String businessName;

                    public void setBusinessId(int businessId) {
                        this.businessId = businessId;
                    }

                    public void setBusinessName(String businessName) {
                        this.businessName = businessName;
                    }

                    public int getBusinessId() {
                        return businessId;
                    }

                    public String getBusinessName() {
                        return businessName;
                    }

                }

                /**
                 * One product line inside a business order. Unlike the cart-list product class it
                 * has no status or selection logic, and it adds isEntrance and placeNumber.
                 */
                public class ProductListEntity implements Serializable{
                    private long busProductCustomizationPropertyId;
                    /**
                     * currentPrice and cartNum are stored separately, and no line subtotal is
                     * computed from them in this class.
                     */
                    private int cartNum;
                    private float currentPrice;
                    private String indexPic;
                    private String indexPicThumb;
                    /**
                     * Kept as a String rather than a boolean; this class never compares it, so its
                     * accepted values are set by whoever fills it.
                     */
                    private String isEntrance;

                    /**
                     * With cartNum this lets a caller compare the requested and remaining
                     * quantity, for example cartNum 24 against placeNumber 10; no such comparison
                     * happens in this class.
                     */
                    private int placeNumber; //剩余库存

                    private int pointLimit;
                    /**
                     * productId is an int here while busProductCustomizationPropertyId is a long;
                     * both are stored exactly as set.
                     */
                    private int productId;
                    private String productName;
                    private String specShow;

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

                    public void setIsEntrance(String isEntrance){
                        this.isEntrance = isEntrance;
                    }


                    public void setPlaceNumber(int placeNumber){
                        this.placeNumber = placeNumber;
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

                    public String getIsEntrance() {
                        return isEntrance;
                    }

                    public int getPlaceNumber() {
                        return placeNumber;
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
                }
            }

            /**
             * A slimmer product record for the short-stock list: id, name, pictures, the requested
             * cartNum and the remaining placeNumber, with no price or spec fields.
             */
            public class SoldLessListEntity implements Serializable {
                private int cartNum;
                private String indexPic;
                private String indexPicThumb;
                private int placeNumber;
                private int productId;
                private String productName;

                public void setCartNum(int cartNum) {
                    this.cartNum = cartNum;
                }

                public void setIndexPic(String indexPic) {
                    this.indexPic = indexPic;
                }

                public void setIndexPicThumb(String indexPicThumb) {
                    this.indexPicThumb = indexPicThumb;
                }

                public void setPlaceNumber(int placeNumber) {
                    this.placeNumber = placeNumber;
                }

                public void setProductId(int productId) {
                    this.productId = productId;
                }

                public void setProductName(String productName) {
                    this.productName = productName;
                }

                public int getCartNum() {
                    return cartNum;
                }

                public String getIndexPic() {
                    return indexPic;
                }

                public String getIndexPicThumb() {
                    return indexPicThumb;
                }

                public int getPlaceNumber() {
                    return placeNumber;
                }

                public int getProductId() {
                    return productId;
                }

                public String getProductName() {
                    return productName;
                }
            }

            /**
             * These accessors for the scalar totals, the flags and soldLessList follow the nested
             * classes; none of them checks its argument, so negative totals or a null list are
             * stored as given.
             */
            public void setOrderPriceTotal(float orderPriceTotal) {
                this.orderPriceTotal = orderPriceTotal;
            }

            public void setPointLimitTotal(int pointLimitTotal) {
                this.pointLimitTotal = pointLimitTotal;
            }

            public void setSoldLessFlg(boolean soldLessFlg) {
                this.soldLessFlg = soldLessFlg;
            }

            public void setSoldOutFlg(boolean soldOutFlg) {
                this.soldOutFlg = soldOutFlg;
            }

            public void setPaymentPriceTotal(float paymentPriceTotal) {
                this.paymentPriceTotal = paymentPriceTotal;
            }

            public void setSoldLessList(List<SoldLessListEntity> soldLessList) {
                this.soldLessList = soldLessList;
            }

            public float getOrderPriceTotal() {
                return orderPriceTotal;
            }

            public int getPointLimitTotal() {
                return pointLimitTotal;
            }

            public boolean isSoldLessFlg() {
                return soldLessFlg;
            }

            public boolean isSoldOutFlg() {
                return soldOutFlg;
            }

            public float getPaymentPriceTotal() {
                return paymentPriceTotal;
            }

            public List<SoldLessListEntity> getSoldLessList() {
                return soldLessList;
            }
        }
    }
}
