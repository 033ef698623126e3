package app.tasks;

/**
 * Runs a task by its name; handed to DeferredCall by whoever schedules the task.
 */
public interface TaskHandler {
    void handle(String name);
}
