package cn.com.jalnenor.azdome;

import camera.CameraStandIn;
import java.util.ArrayList;
import java.util.List;
import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.MultipleFailureException;
import org.junit.runners.model.Statement;

/**
 * Each test as a person runs the app: the permissions granted, an uncaught exception failing the test (the app's
 * CrashHandler would end the whole run), and a running camera stand-in left answering as no camera afterwards.
 */
public final class NoCrash implements TestRule {
    @Override
    public Statement apply(Statement test, Description description) {
        return new Statement() {
            @Override
            public void evaluate() throws Throwable {
                List<Throwable> crashes = new ArrayList<>();
                Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
                AppDriver.grantPermissions();
                List<Throwable> failures = new ArrayList<>();
                try {
                    test.evaluate();
                } catch (Throwable e) {
                    failures.add(e);
                }
                if (!crashes.isEmpty()) {
                    failures.add(new AssertionError("crashed: " + crashes));
                }
                CameraStandIn.reset();
                MultipleFailureException.assertEmpty(failures);
            }
        };
    }
}
