/*
 * A Callable that, only when built with enabled set to true, wraps the pipeline and callback in a
 * BackgroundTask and posts it to the pipeline's executor. It never waits for the task and always
 * returns null.
 */
package worker;

import callbacks.TaskRunnable;

import tasks.TaskCallback;

import app.data.db.BackgroundTask;

import pipeline.Executors;
import pipeline.Pipeline;

import future.TaskFuture;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class EnabledTask implements Callable
{
    public EnabledTask( boolean enabled, Pipeline target, TaskCallback callback )
    {
        this.enabled = enabled;
        this.target  = target;
        this.callback = callback;
    }

    @Override
    public final Object call()
    {
        if ( this.enabled )
        {
            final Pipeline running = this.target;
            final TaskCallback pending = this.callback;
            BackgroundTask task = new BackgroundTask( running, 3, pending );
            ExecutorService executorService = Executors.executorService;
            // The future is created here and handed to the runnable; call does not return it, so
            // callers cannot observe completion through this Callable.
            TaskFuture future = new TaskFuture();
            // The task runs on the pipeline's own executor
            Executor executor = running.executor;
            executor.execute( new TaskRunnable( task, executor, future, 4 ) );
        }
        return null;
    }

    public final Pipeline     target;
    public final boolean      enabled;
    public final TaskCallback callback;
}
