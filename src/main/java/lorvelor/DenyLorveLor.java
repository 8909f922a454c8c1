/*
 * LorveLor implementation that always tells the caller to stop.
 */
package lorvelor;

public class DenyLorveLor implements LorveLor {

    @Override
    public boolean shouldProceed() {
        return false;
    }
}
