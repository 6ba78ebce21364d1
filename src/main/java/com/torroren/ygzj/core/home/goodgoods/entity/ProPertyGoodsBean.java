/*
 * Read-only holder of an item id, a discount price and a nested stock wrapper. Nothing in the
 * class assigns these fields, so every value arrives from outside it and unset ones stay null.
 */
package com.torroren.ygzj.core.home.goodgoods.entity;

public class ProPertyGoodsBean {

    private String id;
    /**
     * The price is kept as text, so callers must parse it and handle null or non-numeric values
     * themselves.
     */
    private String discountPrice;
    private StockBean stock;

    public String getId() {
        return id;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public StockBean getStock() {
        return stock;
    }

    @Override
    public String toString() {
        return "ProPertyGoodsBean{" +
                "id='" + id + '\'' +
                ", discountPrice='" + discountPrice + '\'' +
                ", stock=" + stock +
                '}';
    }

    /**
     * This is a separate type from the same-shaped StockBean classes nested in other beans, so
     * their instances are not interchangeable.
     */
    public static class StockBean {

        private String stock;

        public String getStock() {
            return stock;
        }

        @Override
        public String toString() {
            return "StockBean{" +
                    "stock='" + stock + '\'' +
                    '}';
        }
    }
}
