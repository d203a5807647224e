/*
 * Checks the statutory designation parser on a five-object server array, one of which has no
 * designation. It expects three models, the second named B, and a regrouping of those models into
 * two arrays, the first holding two.
 */
package com.norraren.main.model;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Runs with the plain platform Application instead of the app's own one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StatutoryDesignationParserTest {

    @Test
    public void parsesTheServerArrayAndGroupsRunsOfOneDesignation() throws Exception {
        JSONArray answer = new JSONArray("[{\"designation\":\"CEO\",\"name\":\"A\",\"remark\":\"r1\"},"
                + "{\"designation\":\"CEO\",\"name\":\"B\",\"remark\":\"r2\"},"
                + "{\"designation\":\"CFO\",\"name\":\"C\",\"remark\":\"r3\"},"
                + "{\"name\":\"D\",\"remark\":\"no designation\"},"
                + "{\"designation\":\"CEO\",\"name\":\"E\",\"remark\":\"r5\"}]");
        StatutoryDesignationParser parser = new StatutoryDesignationParser();

        // Three models out of five objects, with the one at index 1 named B.
        List<StatutoryDesignationModel> list = parser.parseProductArrayToProductList(answer);
        assertEquals(3, list.size());
        assertEquals("B", list.get(1).getName());

        // The parsed models are regrouped into two arrays, the first of length 2.
        JSONArray grouped = parser.parseProductListToGroupedProductArray(list);
        assertEquals(2, grouped.length());
        assertEquals(2, grouped.getJSONArray(0).length());
    }
}
