package com.norraren.main.model;

import java.util.ArrayList;

/**
 * The statementList starts empty, never null.
 */
public class Statement {
    public ArrayList<DownloadStatementModel> statementList = new ArrayList<>();

    public Statement(){}
}
