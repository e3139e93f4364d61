/*
 * Holds the server addresses in one place: a site base address, the web-service prefix, and the
 * method names that requests append to it.
 */
package com.lorlelor.gettme.data;

public class ApiEndpoints
{
    public static String baseUrl = "https://www.food-order.example/";
    /**
     * Requests are built as this prefix plus a method name, for example webServiceUrl +
     * citiesMethod in SelectLocationDialog.requestData.
     */
    public static String webServiceUrl = "https://food-order.example/webservices/index/";
    public static String otpMethod = "otp";
    public static String areaMethod = "getArea";
    public static String citiesMethod = "cities";
    public static String restaurantsMethod = "restaurants";
    public static String bannersMethod = "getBannersCatgories";
    public static String itemsMethod = "getItems";
    public static String insertOrderMethod = "insertOrder";
    public static String searchItemsMethod = "searchItems";
    public static String myOrdersMethod = "myOrders";
    public static String feedbackMethod = "feedback";
    public static String applyCouponMethod = "applyCouponCode";
}
