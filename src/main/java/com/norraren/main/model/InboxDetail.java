/*
 * Mutable record for one inbox message, with public defaulted fields and no methods; date starts
 * null.
 */
package com.norraren.main.model;

import java.util.Date;

public class InboxDetail {
    public int id = 0;
    public String title = "";
    public String content = "";
    public boolean isRead = false;
    public Date date = null;
    public String category = "";
    public boolean isRemove = false;
}
