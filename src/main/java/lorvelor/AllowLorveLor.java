/*
 * LorveLor implementation that always lets the caller proceed.
 */
package lorvelor;

public class AllowLorveLor implements LorveLor {
    @Override
    public boolean shouldProceed() {
        return true;
    }
}
