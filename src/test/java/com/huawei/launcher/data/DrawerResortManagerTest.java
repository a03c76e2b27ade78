/*
 * Tests the persistent store for the app drawer's custom order. Entries are inserted with either a
 * generated id or a caller-chosen id, an index is updated, and the entries are read back through a
 * new instance so the values come from the database. Reflection clears the private static
 * sInstance before and after each test, closing its SQLiteOpenHelper, so no instance or open
 * connection carries over between tests.
 */
package com.huawei.launcher.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DrawerResortManagerTest {
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Resetting in setUp as well covers an instance left behind by another test class that
        // shares the JVM.
        forgetInstance();
    }

    @After
    public void tearDown() throws Exception {
        forgetInstance();
    }

    /** Closes and drops the singleton, as a restart of the app would. */
    private static void forgetInstance() throws Exception {
        // These reflective lookups depend on the private field names sInstance and mHelper, and
        // renaming either field makes them throw NoSuchFieldException.
        Field instance = DrawerResortManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        Object manager = instance.get(null);
        if (manager != null) {
            Field helper = DrawerResortManager.class.getDeclaredField("mHelper");
            helper.setAccessible(true);
            ((SQLiteOpenHelper) helper.get(manager)).close();
        }
        // The field is static, so both get and set take null as the target object.
        instance.set(null, null);
    }

    /**
     * Builds an entry by setting its fields directly and leaves sId at its default, so the insert
     * overload that is used decides the id.
     */
    private static DrawerResortManager$SortApps app(String name, String component, int index) {
        DrawerResortManager$SortApps app = new DrawerResortManager$SortApps();
        app.sAppName = name;
        app.sComponentName = component;
        app.sIndex = index;
        return app;
    }

    @Test
    public void theCustomOrderIsStoredAndUpdatedAcrossANewInstance() throws Exception {
        DrawerResortManager manager = DrawerResortManager.getInstance(context);
        DrawerResortManager$SortApps mail = app("Mail", "com.mail/.Inbox", 0);
        // The one-argument insert is expected to return a generated positive id.
        assertTrue(manager.insert(mail) > 0);
        // The two-argument insert should store the entry under the given id, 7 here, and return
        // that id.
        assertEquals(7, manager.insert(app("Maps", "com.maps/.Main", 1), 7));
        mail.sIndex = 2; // dragged behind Maps
        manager.update(mail);

        // Dropping the singleton makes the reads below go through a fresh instance, which shows
        // the update was actually persisted.
        forgetInstance();
        List<DrawerResortManager$SortApps> stored = DrawerResortManager.getInstance(context).getSortApps();
        assertEquals(2, stored.size());
        // Maps, with index 1, comes before Mail, now at index 2, so the list is expected to be
        // ordered by sIndex ascending.
        assertEquals("com.maps/.Main", stored.get(0).sComponentName);
        assertEquals(7, stored.get(0).sId);
        assertEquals("com.mail/.Inbox", stored.get(1).sComponentName);
        assertEquals(2, stored.get(1).sIndex);
    }

    @Test
    public void aTakenIdOrAnAppStoredTwiceGivesMinusOne() {
        DrawerResortManager manager = DrawerResortManager.getInstance(context);
        assertEquals(3, manager.insert(app("Mail", "com.mail/.Inbox", 0), 3));
        // Id 3 is already taken, so this insert should fail with -1.
        assertEquals(-1, manager.insert(app("Maps", "com.maps/.Main", 1), 3));
        // A component that is already stored gives -1 even with a different index, which leaves
        // one row, as checked below.
        assertEquals(-1, manager.insert(app("Mail", "com.mail/.Inbox", 5)));
        assertEquals(1, manager.getSortApps().size());
    }
}
