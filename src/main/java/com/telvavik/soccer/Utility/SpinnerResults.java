/*
 * Declares an empty class with no fields or methods.
 */
package com.telvavik.soccer.Utility;

public class SpinnerResults {
}
