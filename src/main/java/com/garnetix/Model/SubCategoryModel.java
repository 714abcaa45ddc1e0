package com.garnetix.Model;

/** A child product category (p_category row). */
public class SubCategoryModel extends HomeCategoryRecModel {
}
