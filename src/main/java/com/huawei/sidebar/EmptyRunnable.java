/*
 * A Runnable whose run method does nothing, used as an immediate post.
 */
package com.huawei.sidebar;

final class EmptyRunnable
  implements Runnable
{
  public final void run()
  {
  }
}
