/*
 * Uses reflection to compare every static int field of IdRes, LayoutRes, StringRes and DrawableRes
 * with the field of the same name in the matching generated R inner class.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;

/**
 * The ids that IdRes, LayoutRes, StringRes and DrawableRes hard-code must be the ones aapt gives.
 */
public class ResourceIdsTest {

    @Test
    public void hardCodedIdsEqualTheGeneratedOnes() throws Exception {
        check(IdRes.class, "id");
        check(LayoutRes.class, "layout");
        check(StringRes.class, "string");
        check(DrawableRes.class, "drawable");
    }

    private void check(Class<?> pinned, String type) throws Exception {
        Class<?> generated = Class.forName("com.telrilia.app.forsythia.R$" + type);
        for (Field field : pinned.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == int.class) {
                // getField throws NoSuchFieldException when R has no field of that name, which
                // ends the test with an error.
                assertEquals(type + "/" + field.getName(), field.getInt(null), generated.getField(field.getName()).getInt(null));
            }
        }
    }
}
