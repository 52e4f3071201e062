package minodex.vl.controller;

import androidx.core.app.JobIntentService;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * JobIntentService keeps the JobScheduler of the first test's context in a static map, while
 * Robolectric gives each test a new one; forgetting the map lets the work of this test be seen.
 */
public class JobSupport {

    public static void forgetEnqueuers() throws Exception {
        Field field = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        field.setAccessible(true);
        ((Map<?, ?>) field.get(null)).clear();
    }
}
