/*
 * Tests the suitability assessment form for demo01, who starts with no kept assessment. form()
 * reaches the questions through investment home's notice and its Proceed button. Each test ticks
 * answers with tap and submits with btnComplete. It then reads the result screen and the
 * assessment that the server stored for the member.
 */
package com.norraren.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Suitability assessment (SAFform, SAResult) from investment home; the stand-in scores the answers. */
@RunWith(RobolectricTestRunner.class)
public class InvestAssessmentTest extends InvestFlow {
    /** Opens the form from the notice investment home shows a member without an assessment. */
    void form() throws Exception {
        home(null);
        tap("Proceed");
        open();
        // Question 3 showing on screen is the sign that the questions have loaded.
        app.settle("the questions", () -> app.shows("Question 3"));
    }

    @Test
    public void answersGiveTheCategoryShownAndKept() throws Exception {
        form();
        tap("3 to 7 years");
        tap("Wait");
        assertFalse(app.view(R.id.btnComplete).isEnabled()); // question 3 unanswered
        tap("Unit trusts");
        app.click(R.id.btnComplete);
        // btnComplete starts the result screen, and open() pauses the form beneath it as a device
        // would.
        open();
        assertTrue(app.shows("Balanced"));
        assertTrue(app.shows("Suitable fund risk classification: Moderate"));
        app.click(R.id.btnSave);
        // Two closes leave the result screen and then the form, so the screen back in front is
        // investment home, which must show the saved category.
        close();
        close();
        assertEquals("BALANCED", member().getJSONObject("assessment").getString("category"));
        assertTrue(app.shows("Balanced"));
    }

    @Test
    public void noneOfTheseClearsOtherExperience() throws Exception {
        form();
        tap("More than 7 years");
        tap("Buy more");
        tap("Shares");
        tap("None of these"); // 8 points with Shares: Aggressive; without: 6
        assertFalse(((CheckBox) find(root(), "Shares")).isChecked());
        app.click(R.id.btnComplete);
        open();
        assertTrue(app.shows("Balanced"));
        // The stored score of 6 shows that Shares was dropped from the total, not only unticked on
        // screen.
        assertEquals(6, member().getJSONObject("assessment").getInt("score"));
    }
}
