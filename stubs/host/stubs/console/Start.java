/*
 * Entry point of the start command (start.sh): runs the console (a Robolectric test, so that the
 * app runs under Robolectric) with stdin and stdout left to the person at the console, and exits
 * with its outcome.
 */
package stubs.console;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

public final class Start {
    private Start() {
    }

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Console.class);
        for (Failure failure : result.getFailures()) System.err.println(failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
