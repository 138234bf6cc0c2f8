package com.mibetix.purchase;

public class ProductInfo {
    // The game's product keys and their Google Play IDs: the store's own IDs go here.
    private static final String[][] PRODUCTS = {
        {"gold_small", "com.mibetix.gold.small"},
    };

    public static String getGoogleProductID(String key) {
        for (String[] product : PRODUCTS) {
            if (product[0].equals(key))
                return product[1];
        }
        return "";
    }

    public static String getKeyByGoogleProductID(String googleProductID) {
        for (String[] product : PRODUCTS) {
            if (product[1].equals(googleProductID))
                return product[0];
        }
        return "";
    }
}
