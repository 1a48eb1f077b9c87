/*
 * Holds one shared status string; AsyncDownloader checks whether it contains "parsed" to decide
 * whether to remove the current item.
 */
package com.telvavik.soccer.Utility;

public class MAMessage {
    public static String message = "";
}
