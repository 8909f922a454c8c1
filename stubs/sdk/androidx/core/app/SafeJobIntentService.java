// Stand-in for the SafeJobIntentService the app's job services extend (not part of the androidx
// artifacts): a JobIntentService that ends quietly when the system has already taken back the work
// (SecurityException on dequeue) instead of crashing.
package androidx.core.app;

public abstract class SafeJobIntentService extends JobIntentService {

    @Override
    GenericWorkItem dequeueWork() {
        try {
            return super.dequeueWork();
        } catch (SecurityException e) {
            return null;
        }
    }
}
