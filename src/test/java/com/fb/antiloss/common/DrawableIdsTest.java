/*
 * Checks that DrawableIds holds the same public int fields as the generated drawable resource
 * class, with the same names and the same values, by reading both classes through reflection into
 * maps.
 */
package com.fb.antiloss.common;

import static org.junit.Assert.assertEquals;

import com.zalralix.ble.fb.Trackone.DrawableIds;
import com.zalralix.ble.fb.Trackone.R;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.TreeMap;

public class DrawableIdsTest {

    @Test
    public void everyDrawableIdEqualsDrawableIds() throws Exception {
        assertEquals(values(DrawableIds.class), values(R.drawable.class));
    }

    private static Map<String, Integer> values(Class<?> type) throws Exception {
        // A TreeMap sorts entries by field name, so on a failure the assertion message lists both
        // sides in the same order.
        Map<String, Integer> values = new TreeMap<String, Integer>();
        for (Field field : type.getFields()) {
            // getInt(null) reads a static field; an instance field or a field that is not an int
            // throws here and fails the test.
            values.put(field.getName(), field.getInt(null));
        }
        return values;
    }
}
