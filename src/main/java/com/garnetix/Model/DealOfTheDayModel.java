package com.garnetix.Model;

/** A product in the home screen's deal of the day list. */
public class DealOfTheDayModel extends ProductModel {
}
