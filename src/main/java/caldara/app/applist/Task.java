/*
 * A single-method unit of work, run by calling execute.
 */
package caldara.app.applist;

public interface Task {
    void execute();
}
