package com.belvono.jhdMemberH5App;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * The start: Robolectric is the phone. MainActivity starts as on a fresh install, then each line
 * of standard input is one command for the Device (see the README), and what the app did in
 * reply is printed. It ends with the input, or when the app exits. Not a test: surefire runs
 * only *Test classes.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        // Runs itself through JUnit so that RobolectricTestRunner sets up the sandbox, which a
        // plain main would lack.
        Result result = new JUnitCore().run(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Exit status 0 only when the run succeeded, 1 otherwise.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Device device = new Device();
        // The first-start report, printed before any input is read.
        print(device.changes());
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        // Ends at the end of input, or once the app has called System.exit.
        while (!device.exited && (line = input.readLine()) != null) {
            // Blank lines are neither run nor echoed.
            if (!line.trim().isEmpty()) {
                System.out.println("> " + line);
                print(device.run(line));
            }
        }
    }

    private static void print(Iterable<String> lines) {
        for (String line : lines) {
            System.out.println("  " + line);
        }
        System.out.flush();
    }
}
