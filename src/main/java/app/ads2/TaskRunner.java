/*
 * Starts a new named thread for every task, so each request runs off the caller's thread.
 */
package app.ads2;

public final class TaskRunner {
    private TaskRunner() {
    }

    /** Runs the task on a background thread. */
    public static void execute(Runnable task) {
        new Thread(task, "gdt-ad-task").start();
    }
}
