package com.quaretec.vbsq;

import java.lang.reflect.Method;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * RobolectricTestRunner that also runs the manifest's ContentProviders at application start-up,
 * before Application.onCreate(), as a device does.
 *
 * <p>Robolectric 4.18.1 does not do this by default (robolectric issue #8461): it only creates a
 * manifest provider lazily, on the first ContentResolver call for its authority. Libraries that
 * initialise themselves from a provider's onCreate() (Picasso's PicassoProvider,
 * utilcode's UtilsFileProvider, androidx.startup, ...) then see no Context:
 * Picasso.get() throws IllegalStateException("context == null").
 *
 * <p>AndroidTestEnvironment has the switch (setInstallContentProviders) but nothing in
 * Robolectric 4.18.1 turns it on; this runner does, by reflection (the environment lives in the
 * sandbox class loader). If a later Robolectric drops the method, this fails loudly
 * (NoSuchMethodException); the public fallback is, per test,
 * Robolectric.setupContentProvider(PicassoProvider.class, "com.quaretec.vbsq.com.squareup.picasso").
 */
public class AppTestRunner extends RobolectricTestRunner {
  public AppTestRunner(Class<?> testClass) throws InitializationError {
    super(testClass);
  }

  @Override
  protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod)
      throws Throwable {
    // The switch must be set before super.beforeTest, which starts the application. Set after it,
    // providers would be created lazily again.
    Object env = ((AndroidSandbox) sandbox).getTestEnvironment();
    env.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(env, true);
    super.beforeTest(sandbox, method, bootstrappedMethod);
  }
}
