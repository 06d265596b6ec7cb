package com.bradatra.company.support;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * RobolectricTestRunner that loads com.fentadex.logistics.solibs.MonkeyKing once for the whole JVM
 * instead of once per sandbox. The JVM lets only one class loader load libMonkeyKing, and every app
 * start loads it: when one JVM runs tests in more than one sandbox (another graphics or looper
 * mode, another runner), all of them must use this runner, or the second load fails.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquireClass("com.fentadex.logistics.solibs.MonkeyKing")
                .build();
    }
}
