package com.norraren.main.view.activity.voluntarycontribution;

/**
 * The preset amount last chosen on the contribution screen, as its display text.
 */
public class SelectedAmount {
    public String amountString;

    public SelectedAmount(String amountString) {
        this.amountString = amountString;
    }
}
