/*
 * Holds one account entry: a name, a type, a percentage and a value.
 */
package com.norraren.main.model;

public class Account {
    public String name = "";
    public double percent = 0d;
    public double value = 0d;
    public String type = "";
}
