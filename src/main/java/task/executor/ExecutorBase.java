package task.executor;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public abstract class ExecutorBase {

  /**
   * Executes the given runnable for disk IO work.
   *
   * @param runnable The runnable to be executed
   */
  public abstract void executeOnDiskIO(@NonNull Runnable runnable);

  /**
   * Checks whether current thread is main thread.
   *
   * @return {@code true} if current thread is main thread, {@code false} otherwise.
   */
  public abstract boolean isMainThread();

  /**
   * Posts a Runnable in a main thread.
   *
   * @param runnable The runnable to execute in main thread.
   */
  public abstract void postToMainThread(@NonNull Runnable runnable);

  /**
   * Magic between {@link #postToMainThread(Runnable)} and {@link #isMainThread()} and check if it's
   * main thread and execute runnable or post in main thread.
   *
   * @param runnable The runnable to run in main thread.
   */
  public void executeOnMainThread(@NonNull Runnable runnable) {
    // On the main thread the runnable runs synchronously before this returns.
    if (isMainThread()) {
      runnable.run();
    } else {
      // Otherwise it is posted and this returns before the runnable runs, so callers must not rely
      // on its effects right away.
      postToMainThread(runnable);
    }
  }
}
