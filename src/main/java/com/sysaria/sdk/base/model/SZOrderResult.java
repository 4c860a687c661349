/*
 * Read-side result of an order, holding snake_case string fields for order, account, product,
 * amount and coin data, plus two String maps for the raw result and extra data. Only the two maps
 * have setters in this class; the string fields are exposed through getters alone, and nothing in
 * this class assigns them, so they read as null unless filled by other means.
 */
package com.sysaria.sdk.base.model;

import java.io.Serializable;
import java.util.Map;

public class SZOrderResult implements Serializable {

    private String order_id;
    private String open_id;
    private String product_name;
    private String cp_order_id;
    private String amount;
    private String game_coin;
    private String coin_rate;
    private String ext;

    /**
     * Serializing an instance also serializes these maps, which succeeds only when the Map
     * implementations stored here are themselves Serializable.
     */
    private Map<String, String> orderResult;
    private Map<String, String> orderExt;

    public String getAmount() {
        return amount;
    }

    public String getCoin_rate() {
        return coin_rate;
    }

    public String getCp_order_id() {
        return cp_order_id;
    }

    public String getExt() {
        return ext;
    }

    public String getGame_coin() {
        return game_coin;
    }

    public String getOpen_id() {
        return open_id;
    }

    public Map<String, String> getOrderExt() {
        return orderExt;
    }

    public Map<String, String> getOrderResult() {
        return orderResult;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setOrderExt(Map<String, String> orderExt) {
        this.orderExt = orderExt;
    }

    public void setOrderResult(Map<String, String> orderResult) {
        this.orderResult = orderResult;
    }

    @Override
    public String toString() {
        // Prints the two maps first, then the eight string fields, with null shown as the text
        // null.
        return "SZOrderResult{" +
                "orderResult=" + orderResult +
                ", orderExt=" + orderExt +
                ", order_id='" + order_id + '\'' +
                ", open_id='" + open_id + '\'' +
                ", product_name='" + product_name + '\'' +
                ", cp_order_id='" + cp_order_id + '\'' +
                ", amount='" + amount + '\'' +
                ", game_coin='" + game_coin + '\'' +
                ", coin_rate='" + coin_rate + '\'' +
                ", ext='" + ext + '\'' +
                '}';
    }
}
