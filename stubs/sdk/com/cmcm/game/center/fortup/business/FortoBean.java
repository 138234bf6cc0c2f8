/* Stand-in for the CMCM game-center SDK's Fortumo product, which no registry serves. */
package com.cmcm.game.center.fortup.business;

public class FortoBean {
    private final String productId, money, currency, descr;
    private final int gold, bones;

    public FortoBean(String productId, int gold, String money, String currency, String descr, int bones) {
        this.productId = productId;
        this.gold = gold;
        this.money = money;
        this.currency = currency;
        this.descr = descr;
        this.bones = bones;
    }

    public String getProductId() { return productId; }
    public int getGold() { return gold; }
    public String getMoney() { return money; }
    public String getCurrency() { return currency; }
    public String getDescr() { return descr; }
    public int getBones() { return bones; }
}
