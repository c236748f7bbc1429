/*
 * Single no-argument callback to run when a task finishes.
 */
package beready.echelon.utils;

public interface OnTaskCompleted {
    void onTaskCompleted();
}
