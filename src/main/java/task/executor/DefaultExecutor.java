/*
 * Runs disk tasks on a fixed pool of four threads and main-thread tasks by posting them to a
 * Handler on the main looper.
 */
package task.executor;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * TaskExecutor 的默认执行者：磁盘IO放到后台线程池，主线程任务交给主线程的 Handler。
 */
public class DefaultExecutor extends ExecutorBase {

    /**
     * The four pool threads are shared by every disk task, so a fifth task waits until one of them
     * is free.
     */
    private final ExecutorService diskIO = Executors.newFixedThreadPool(4);

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void executeOnDiskIO(@NonNull Runnable runnable) {
        diskIO.execute(runnable);
    }

    @Override
    public boolean isMainThread() {
        // Compares threads directly, so this works from any thread, including one without a
        // Looper.
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    @Override
    public void postToMainThread(@NonNull Runnable runnable) {
        mainHandler.post(runnable);
    }
}
