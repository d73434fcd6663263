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

  public final synchronized void enqueue(Runnable paramRunnable)
  {
    this.tasks.add(paramRunnable);
    if (this.worker == null)
    {
      Thread localThread = new Thread(new Runnable()
      {
        @Override
        public final void run()
        {
          try
          {
            Process.setThreadPriority(0);
            // Tasks run one at a time, oldest first, until the list is empty.
            while (true)
            {
              Runnable localRunnable;
              synchronized (SerialTaskQueue.this)
              {
                localRunnable = (Runnable)SerialTaskQueue.this.tasks.pollFirst();
                if (localRunnable == null)
                {
                  SerialTaskQueue.this.worker = null;
                  return;
                }
              }
              try
              {
                localRunnable.run();
              }
              catch (Exception localTaskException)
              {
              }
            }
          }
          catch (Exception localException)
          {
          }
          finally
          {
            // Clearing the worker in finally lets a later enqueue start a new thread, even when the
            // loop ended abnormally.
            synchronized (SerialTaskQueue.this)
            {
              if (SerialTaskQueue.this.worker == Thread.currentThread())
                SerialTaskQueue.this.worker = null;
            }
          }
        }
      });
      this.worker = localThread;
      localThread.start();
    }
  }
}
