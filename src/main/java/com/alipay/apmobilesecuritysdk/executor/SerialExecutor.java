/*
 * Keeps one shared instance that appends each submitted Runnable to a linked list and starts a
 * thread running a QueueWorker bound to this executor whenever none is recorded.
 */
package com.alipay.apmobilesecuritysdk.executor;

import java.util.LinkedList;

public final class SerialExecutor
{
  private static SerialExecutor instance = new SerialExecutor();

  Thread worker = null;
  LinkedList<Runnable> tasks = new LinkedList<>();

  public static SerialExecutor getInstance()
  {
    return instance;
  }

  public final synchronized void enqueue(Runnable task)
  {
    this.tasks.add(task);
    // Under this method's lock, a second thread starts only while the worker field is null.
    if (this.worker == null)
    {
      this.worker = new Thread(new QueueWorker(this));
      this.worker.start();
    }
  }
}
