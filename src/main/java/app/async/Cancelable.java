package app.async;

/**
 * 可取消的操作：CompletableFuture 实现它，cancel() 返回是否取消成功。
 */
public interface Cancelable {

    boolean cancel();

}
