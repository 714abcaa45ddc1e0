package com.garnetix.Model;

/** A product in the home screen's new products list. */
public class HomeNewProductModel extends ProductModel {
}
