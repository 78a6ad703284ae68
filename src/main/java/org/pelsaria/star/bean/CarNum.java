/*
 * Holds a single cart count, read and written through accessors named after cart_num.
 */
package org.pelsaria.star.bean;

public class CarNum {

    private int cart_num;

    public int getCart_num() {
        return cart_num;
    }

    public void setCart_num(int cart_num) {
        this.cart_num = cart_num;
    }
}
