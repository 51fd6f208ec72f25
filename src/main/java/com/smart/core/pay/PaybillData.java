/*
 * Holds one buyBefor reply, as returned by PayService.platform1: a return code and message, a
 * rate, and two product lists. Products carries one product's id, name, memo, price and end date,
 * plus a local isselect flag. Products is Serializable, so a single product or a list of them can
 * travel in an intent extra to the detail and purchased-list screens.
 */
package com.smart.core.pay;

import java.io.Serializable;
import java.util.List;

public class PaybillData {
    private List<Products> emmList;

    public List<Products> getEmmList() {
        return emmList;
    }

    public double getProRate() {
        return proRate;
    }

    public List<Products> getProducts() {
        return products;
    }

    public int getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setEmmList(List<Products> emmList) {
        this.emmList = emmList;
    }

    public void setProRate(double proRate) {
        this.proRate = proRate;
    }

    public void setProducts(List<Products> products) {
        this.products = products;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    private double proRate;
    private List<Products> products;
    private int retCode;
    private String retMsg;

    public class Products implements Serializable {

        public String getEndDate() {
            return endDate;
        }

        public double getPrice() {
            return price;
        }

        public int getProId() {
            return proId;
        }

        public String getProMemo() {
            return proMemo;
        }

        public String getProName() {
            return proName;
        }

        public boolean isIsselect() {
            return isselect;
        }

        /**
         * Starts false for each product. PayListAdapter reads it to choose the card background,
         * and notifychangeall sets it on every product at once.
         */
        private boolean isselect = false;
        /**
         * Kept as text, and PayedListAdapter shows it as stored without parsing.
         */
        private String endDate;
        /**
         * A double, which the pay screens show after a ¥ sign.
         */
        private double price;
        private int proId;
        private String proMemo;
        private String proName;


        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public void setIsselect(boolean isselect) {
            this.isselect = isselect;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setProId(int proId) {
            this.proId = proId;
        }

        public void setProMemo(String proMemo) {
            this.proMemo = proMemo;
        }

        public void setProName(String proName) {
            this.proName = proName;
        }


    }

}
