/*
 * Checks that GetVersionCode.main prints exactly 1.0.5 and a line separator, capturing System.out
 * in a buffer and restoring it in finally even if main throws.
 */
package air.com.mcsaatchi.odysee;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class GetVersionCodeTest {

    @Test
    public void printsOnlyTheVersion() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            GetVersionCode.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        assertEquals("1.0.5" + System.lineSeparator(), printed.toString());
    }
}
