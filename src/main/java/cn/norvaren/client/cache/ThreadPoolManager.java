/*
 * Lazily creates one process-wide fixed thread pool and runs the tasks submitted to it;
 * getInstance is synchronized so that concurrent first calls still create only one instance.
 */
package cn.norvaren.client.cache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 动态线程池
 * 
 */
public class ThreadPoolManager
{
    private static ThreadPoolManager instance;
    
    // 线程池
    private ExecutorService executor;
    
    private ThreadPoolManager()
    {
        // 通过运行时环境获取当前手机CPU个数
        int cpuCount = Runtime.getRuntime().availableProcessors();
        // With 4 processors this gives 8 threads, and further tasks wait in the pool's unbounded
        // queue.
        executor = Executors.newFixedThreadPool(cpuCount * 2);
    }
    
    public static synchronized ThreadPoolManager getInstance()
    {
        if (instance == null)
        {
            instance = new ThreadPoolManager();
        }
        return instance;
    }
    
    public void execute(Runnable runnable)
    {
        executor.submit(runnable);
    }
}
