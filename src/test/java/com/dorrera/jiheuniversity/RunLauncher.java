package com.dorrera.jiheuniversity;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import standin.rest.RestServer;

/**
 * The program's start: the REST stand-in on 127.0.0.1, the app pointed at it, and the launcher activity under
 * Robolectric (the host). Usage (after mvn test-compile): see README.
 */
public final class RunLauncher {
    public static void main(String[] args) {
        RestServer server = RestServer.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.setProperty("app.host", server.url());
        Result result = JUnitCore.runClasses(LauncherHost.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTestHeader() + ": " + failure.getTrace());
        }
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
