/*
 * Carries only an int viewType, which defaults to 0.
 */
package com.norraren.main.model;

public class NotLogin {
    public int viewType;
}
