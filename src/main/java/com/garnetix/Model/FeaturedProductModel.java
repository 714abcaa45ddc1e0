package com.garnetix.Model;

/** A product in the home screen's featured strip. */
public class FeaturedProductModel extends ProductModel {
}
