package com.velvenor.charging;

import com.velvenor.charging.Service.InformationStore;

import java.lang.reflect.Field;

/**
 * InformationStore keeps the first context it gets for the whole process; each test starts it anew.
 */
public final class StoreReset {
    private StoreReset() {
    }

    public static void reset() throws Exception {
        for (String name : new String[]{"storeInformation", "activity"}) {
            Field field = InformationStore.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }
}
