/*
 * Checks that CPLogger.getInstance hands out one logger per key and directory, writing to
 * dir/yyyyMM/dd/key. It also checks the shape of each kind of line the logger writes.
 */
package com.syratro.util;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CPLoggerTest {

    @TempDir
    Path dir;

    @Test
    void linesLandInTheDatedFileOfTheKey() throws Exception {
        CPLogger log = CPLogger.getInstance("pay-test", dir.toString());
        assertSame(log, CPLogger.getInstance("pay-test", dir.toString()));
        Date now = new Date();
        Path file = dir.resolve(new SimpleDateFormat("yyyyMM").format(now))
                .resolve(new SimpleDateFormat("dd").format(now)).resolve("pay-test");
        assertEquals(file.toAbsolutePath().toString(), log.getAbsolutePath());

        log.println("hello");
        log.println(this, "from a test");
        // Bytes print as lowercase hex without a leading zero, each followed by a space: 0x0a
        // gives "a" and 0xff gives "ff".
        log.printBytes(new byte[] {0x0a, (byte) 0xff});
        log.printException(new IllegalStateException("boom"), "failed");
        log.close();

        List<String> lines = Files.readAllLines(file);
        assertTrue(lines.get(0).matches("\\[\\d\\d:\\d\\d:\\d\\d\\] hello"), lines.get(0));
        assertTrue(lines.get(1).endsWith("[" + getClass().getName() + "] from a test"), lines.get(1));
        assertEquals("a ff ", lines.get(2));
        // printException writes the given message on one line and the exception's own text on a
        // later one.
        assertEquals("failed", lines.get(3));
        assertTrue(lines.get(4).contains("IllegalStateException: boom"));

        // After close() the same key gives a new logger, and opening it empties the file written
        // above.
        CPLogger again = CPLogger.getInstance("pay-test", dir.toString());
        assertNotSame(log, again);
        again.close();
        assertEquals(List.of(), Files.readAllLines(file), "a new logger starts the file anew");
    }
}
