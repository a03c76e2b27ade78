/*
 * A Runnable whose run method does nothing, used as a delayed post.
 */
package com.huawei.sidebar;

final class DelayedEmptyRunnable
  implements Runnable
{
  public final void run()
  {
  }
}
