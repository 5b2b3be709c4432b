/*
 * A JUnit runner that runs each test under Robolectric against TestBackend, paired with a
 * lifecycle that resets shared state after every test. The constructor starts the backend before
 * any test runs. The class loader configuration keeps the backend package out of the sandbox, so
 * the runner and the tests share one backend. Reset then runs inside the sandbox after each test:
 * it restarts the backend, nulls the singleton fields of the listed classes, clears library caches
 * and resets App's statics.
 */
package doctor.stone;

import backend.TestBackend;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.DefaultTestLifecycle;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.TestLifecycle;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Runs the app under Robolectric against the backend stand-in, which it starts before the first
 * App is created. Each test starts as a new process of the app would: the backend is seeded anew,
 * and what the last test left in static fields is dropped.
 */
public class AppTestRunner extends RobolectricTestRunner {

    /** Classes that keep one instance in a static field, holding the context, listeners or records of the test that made it. */
    private static final String[] SINGLETONS = {
            "doctor.stone.util.SharedPreferencUtil", "doctor.stone.util.ToastUtil",
            "doctor.stone.manager.UserManager", "doctor.stone.manager.GreenDaoManager",
            "doctor.stone.manager.EmManager", "doctor.stone.service.AppManager",
            "doctor.stone.ocr.BaiduOcrService", "com.baidu.ocr.sdk.OCR", "com.baidu.ocr.sdk.utils.HttpUtil",
            "com.hyphenate.chat.EMClient", "com.hyphenate.easeui.controller.EaseUI", "com.hyphenate.util.PathUtil",
            "com.zhy.http.okhttp.OkHttpUtils"};

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        // Calling get() here, outside the sandbox, starts the backend before the first App of the
        // class is created.
        TestBackend.get();
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Excluding the backend package means the sandboxed tests load TestBackend from the same
        // loader as this runner, so both see one set of its statics rather than separate copies.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("backend")
                .build();
    }

    @Override
    protected Class<? extends TestLifecycle> getTestLifecycleClass() {
        // Returning Reset makes Robolectric call its afterTest after each test method in place of
        // the default lifecycle's.
        return Reset.class;
    }

    /** Runs in the test's sandbox, so it reaches the statics the app sees. */
    public static class Reset extends DefaultTestLifecycle {
        @Override
        public void afterTest(Method method) {
            // The default teardown runs before any of the resets below.
            super.afterTest(method);
            try {
                // The backend is restarted before the statics are cleared, so the next test finds
                // it seeded anew.
                TestBackend.restart();
                for (String name : SINGLETONS) {
                    // Passing false loads the class without running its static initializers; the
                    // sandbox's loader gives the same class object the app's code uses.
                    Class<?> type = Class.forName(name, false, Reset.class.getClassLoader());
                    for (Field field : type.getDeclaredFields()) {
                        int modifiers = field.getModifiers();
                        // A field is cleared only when it is static, not final and of the class's
                        // own type, which is how the singleton's instance field is singled out;
                        // other static fields keep their values.
                        if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers) && field.getType() == type) {
                            field.setAccessible(true);
                            field.set(null, null);
                        }
                    }
                }
                // Glide keeps its engine and its application-wide request manager with the context of the test that first used it
                Method tearDown = com.bumptech.glide.Glide.class.getDeclaredMethod("tearDown");
                tearDown.setAccessible(true);
                tearDown.invoke(null);
                Field applicationManager = com.bumptech.glide.manager.RequestManagerRetriever.class.getDeclaredField("applicationManager");
                applicationManager.setAccessible(true);
                // The application-wide manager is nulled on the retriever instance that get()
                // returns, so its next use is built against the new test's context.
                applicationManager.set(com.bumptech.glide.manager.RequestManagerRetriever.get(), null);
                // FileProvider keeps, per authority, the folders of the app of the test that first used it
                Field fileRoots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
                fileRoots.setAccessible(true);
                ((java.util.Map<?, ?>) fileRoots.get(null)).clear();
            } catch (Exception e) {
                // Any failure, such as a class or field that can't be found, fails the run rather
                // than letting the next test start with stale state.
                throw new IllegalStateException(e);
            }
            // The token goes back to an empty string while the other objects go to null.
            App.token = "";
            App.user = null;
            App.map = null;
            App.setting = null;
            // The no-disturb list is cleared in place, so it is never null for the next test.
            App.nodisturbPeriods.clear();
            // The chained assignment zeroes all five badge counters.
            App.badeCountOrder = App.badeCountFollowup = App.badeCountChat = App.badeCountQuick = App.badeCountSystem = 0;
        }
    }
}
