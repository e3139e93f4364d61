/*
 * Holds process-wide mutable state: the signed-in user's details, screen tags and cart JSON, which
 * start as empty strings, 0 and false. It also holds the fixed fragment tag names that screens
 * use.
 */
package com.lorlelor.gettme.util;

public class AppConstants {
    public static String userName = "";
    public static String userEmail = "";
    public static String userMobile = "";
    public static String userAddress = "";
    public static String mainScreenTag = "";
    public static String restaurantScreenTag = "";
    public static String cartJson = "";
    public static Integer userId = 0;
    public static Boolean isTablet = false;

    public static String packageName = "com.lorlelor.gettme";

    public static String tagHome = "FragHome";
    public static String tagProfile = "FragProfile";
    public static String tagRestaurant = "FragRestaurant";
    public static String tagCategories = "FragCategories";
    public static String tagCart = "FragCart";
    public static String tagUserDetails = "FragUserDetails";
    public static String tagMyOrders = "FragMyOrders";
    public static String tagFeedBack = "FragFeedBack";
    public static String tagTermsConditions = "FragTermsConditions";

    /**
     * Drawer entries in order. AppUtils.indexOfString can map a tag to its position, e.g.
     * tagMyOrders gives 2, while tagCart, which is not listed, gives -1.
     */
    public static String[] drawerTags = {tagHome, tagProfile, tagMyOrders, tagTermsConditions, tagFeedBack};
}
