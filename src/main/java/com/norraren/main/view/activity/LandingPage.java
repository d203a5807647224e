/*
 * Declares an empty LandingPage class with no fields or methods.
 */
package com.norraren.main.view.activity;

public class LandingPage {
}
