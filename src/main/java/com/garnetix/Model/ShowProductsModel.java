package com.garnetix.Model;

/** A product in a full product listing. */
public class ShowProductsModel extends ProductModel {
}
