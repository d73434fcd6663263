/*
 * Runs queued tasks one at a time, in submission order, on a background thread that exists only
 * while tasks remain. enqueue and the worker share the task list and the worker field under the
 * queue's monitor, so at most one thread drains the list.
 */
package com.alipay.deviceid.module.queue;

import android.os.Process;

import java.util.LinkedList;

public final class SerialTaskQueue
{
  private static SerialTaskQueue instance = new SerialTaskQueue();

  private Thread worker = null;
  private LinkedList<Runnable> tasks = new LinkedList<>();

  public static SerialTaskQueue getInstance()
  {
    return instance;
  }

  public final synchronized void enqueue(Runnable task)
  {
    this.tasks.add(task);
    if (this.worker == null)
    {
      this.worker = new Thread(new Runnable()
      {
        @Override
        public final void run()
        {
          try
          {
            Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT);
            while (true)
            {
              Runnable next;
              synchronized (SerialTaskQueue.this)
              {
                // Polling and clearing worker under the same lock as enqueue means a task added as
                // the list empties is either polled here or sees null and starts a new thread.
                next = SerialTaskQueue.this.tasks.pollFirst();
                if (next == null)
                {
                  SerialTaskQueue.this.worker = null;
                  return;
                }
              }
              // A task's exception is swallowed so later tasks still run.
              try
              {
                next.run();
              }
              catch (Exception taskError)
              {
              }
            }
          }
          catch (Exception loopError)
          {
          }
          finally
          {
            // Clearing the worker in finally lets a later enqueue start a new thread, even when the
            // loop ended abnormally.
            synchronized (SerialTaskQueue.this)
            {
              // The identity check stops a finished thread from clearing a newer worker started
              // after it returned.
              if (SerialTaskQueue.this.worker == Thread.currentThread())
                SerialTaskQueue.this.worker = null;
            }
          }
        }
      });
      this.worker.start();
    }
  }
}
