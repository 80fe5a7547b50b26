/*
 * Checks that every id and string pinned in public.xml has the same value in ViewIdRes or
 * StringRes as in the built R class. It reads the XML as text from the module directory, matches
 * each pin's type and name with a regex, and reads both static fields of that name by reflection.
 */
package app.resource;

import static org.junit.Assert.assertEquals;

import com.alvovia.merge.R;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Each id that ViewIdRes and StringRes hold as a number, and public.xml pins, is the one R has. */
public class ResourceIdsTest {
    @Test
    public void theLiteralIdsAreTheBuiltOnes() throws Exception {
        String pins = new String(Files.readAllBytes(Paths.get("src/main/res/values/public.xml")), StandardCharsets.UTF_8);
        Matcher pin = Pattern.compile("type=\"(id|string)\" name=\"(\\w+)\"").matcher(pins);
        int count = 0;
        while (pin.find()) {
            boolean id = pin.group(1).equals("id");
            // getInt(null) reads a static field; a pin with no field of that name throws
            // NoSuchFieldException and fails the test.
            int literal = (id ? ViewIdRes.class : StringRes.class).getField(pin.group(2)).getInt(null);
            int built = (id ? R.id.class : R.string.class).getField(pin.group(2)).getInt(null);
            assertEquals(pin.group(2), literal, built);
            count++;
        }
        // Guards against the regex silently matching fewer entries; the number must change
        // whenever pins are added or removed.
        assertEquals(33, count);
    }
}
