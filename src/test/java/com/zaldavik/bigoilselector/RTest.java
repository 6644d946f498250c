/*
 * Builds the app resources with aapt, dumps the package, and checks that every constant in each
 * nested class of R appears in the dump under its type and name at exactly its numeric id. The
 * helper fails the test on a nonzero exit.
 */
package com.zaldavik.bigoilselector;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Scanner;
import org.junit.Test;

public class RTest {
    static String run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        // The "\\A" delimiter makes the whole output one token, and empty output yields "".
        Scanner scanner = new Scanner(process.getInputStream()).useDelimiter("\\A");
        String out = scanner.hasNext() ? scanner.next() : "";
        // The output is the failure message, so aapt errors show on failure.
        assertTrue(out, process.waitFor() == 0);
        return out;
    }

    @Test
    public void packageHoldsEveryResourceAtItsId() throws Exception {
        String apk = "target/bigoilselector.ap_";
        run("aapt", "package", "-f", "-M", "src/main/AndroidManifest.xml", "-S", "src/main/res",
                "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", apk);
        String dump = run("aapt", "dump", "resources", apk);
        for (Class<?> type : R.class.getClasses()) {
            for (Field field : type.getFields()) {
                // %08x pads the id to eight hex digits, and the trailing colon stops one name from
                // matching a longer one.
                String entry = String.format("resource 0x%08x com.zaldavik.bigoilselector:%s/%s:",
                        field.getInt(null), type.getSimpleName(), field.getName());
                assertTrue(entry, dump.contains(entry));
            }
        }
    }
}
