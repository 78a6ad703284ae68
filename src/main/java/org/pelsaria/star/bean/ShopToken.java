/*
 * Holds a single token string, read through getToken() only.
 */
package org.pelsaria.star.bean;

/**
 * 商城 token
 */

public class ShopToken {
    private String token;

    public String getToken() {
        return token;
    }
}
