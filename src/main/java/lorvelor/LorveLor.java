/*
 * Single yes-or-no check deciding whether a caller should continue.
 */
package lorvelor;

public interface LorveLor {
    boolean shouldProceed();
}
