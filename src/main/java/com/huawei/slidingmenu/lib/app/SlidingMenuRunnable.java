/*
 * Deferred action that sets a helper's menu state when run: opened with withContent shows the
 * secondary menu, opened alone shows the menu, and otherwise the content shows; the last two pass
 * false.
 */
package com.huawei.slidingmenu.lib.app;

final class SlidingMenuRunnable implements Runnable
{

    public final void run()
    {
        if (opened)
            if (withContent)
                owner.slidingMenu.showSecondaryMenu();
            else
                owner.slidingMenu.showMenu(false);
        else
            owner.slidingMenu.showContent(false);
    }

    final SlidingMenuHelper owner;
    final boolean opened;
    final boolean withContent;

    SlidingMenuRunnable(SlidingMenuHelper helper, boolean opened, boolean withContent)
    {
        owner = helper;
        this.opened = opened;
        this.withContent = withContent;
    }
}
