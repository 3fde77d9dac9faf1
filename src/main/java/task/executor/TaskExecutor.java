package task.executor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.util.concurrent.Executor;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class TaskExecutor extends ExecutorBase {
  /**
   * volatile is needed for the double check, so that other threads see a fully built instance.
   */
  private static volatile TaskExecutor instance;

  @NonNull
  private static final Executor mainThreadExecutor =
      new Executor() {
        @Override
        public void execute(Runnable command) {
          // getInstance is looked up on each call, so this executor follows whatever delegate is
          // current.
          TaskExecutor.getInstance().postToMainThread(command);
        }
      };

  @NonNull
  private static final Executor diskIOExecutor =
      new Executor() {
        @Override
        public void execute(Runnable command) {
          // This also resolves the singleton at each call rather than holding an early reference.
          TaskExecutor.getInstance().executeOnDiskIO(command);
        }
      };

  /**
   * The default is kept here so that setDelegate(null) can restore it.
   */
  @NonNull private ExecutorBase defaultDelegate = new DefaultExecutor();
  @NonNull private ExecutorBase delegate = defaultDelegate;

  private TaskExecutor() {}

  /*获取磁盘IO执行程序，永不为 null。 */
  @NonNull
  public static Executor getDiskIOExecutor() {
    return diskIOExecutor;
  }

  /** @return The singleton TaskExecutor. */
  @NonNull
  public static TaskExecutor getInstance() {
      // Once set, the instance is returned without taking the lock.
      if (instance != null) {
          return instance;
      }
      //线程A和线程B同时进入到第一个if判断（线程A和线程B都认为instance为null），这时只有一个线程能够进入synchronized，假设线程A先得到锁，它会再次判断instance是不是null（这就是 double check），然后初始化完instance，线程A退出synchronized，线程B进入，因为之前线程A已经把instance初始化，所以线程B会发现instance不等于null，所以它会直接返回instance。
      synchronized (TaskExecutor.class) {
          if (instance == null) {
              instance = new TaskExecutor();
          }
      }
      return instance;
  }

  /**
   * Get special executor designated to main thread.
   *
   * @return main thread executor, never {@code null}.
   */
  @NonNull
  public static Executor getMainThreadExecutor() {
    return mainThreadExecutor;
  }

  @Override
  public void executeOnDiskIO(Runnable runnable) {
    // Every call goes through delegate, so a replacement takes effect at the next call.
    delegate.executeOnDiskIO(runnable);
  }

  @Override
  public boolean isMainThread() {
    return delegate.isMainThread();
  }

  @Override
  public void postToMainThread(Runnable runnable) {
    delegate.postToMainThread(runnable);
  }

  /**
   * Sets the delegate executor.
   *
   * <p>To restore {@link DefaultExecutor} as delegate executor, {@code executor} parameter should
   * be {@code null}.
   *
   * @param executor new delegate executor or {@code null} to restore the default executor.
   */
  public void setDelegate(@Nullable ExecutorBase executor) {
      //这边使用了三目运算
    delegate = executor == null ? defaultDelegate : executor;
  }
}
