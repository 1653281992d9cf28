/*
 * Describes one package by id, name, current price and old price, all read-only. The select flag
 * is the only field with a setter, so it is the only value a holder can change.
 */
package com.wu.net.model;

/**
 * 充值套餐; select is set on the client only
 */
public class PayVipInfo {

    private int product_id;
    private String product_name;
    private double price;
    private double old_price;
    private boolean select;

    public int getProduct_id() {
        return product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public double getPrice() {
        return price;
    }

    public double getOld_price() {
        return old_price;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
