package com.garnetix.Model;

/** A product in the home screen's top selling list. */
public class TopSellingProductModel extends ProductModel {
}
