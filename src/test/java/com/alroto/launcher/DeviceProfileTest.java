/*
 * Checks that a desktop grid set to twelve rows gets smaller icons than the default profile, and
 * that twelve cell heights plus the search bar space and both page indicator heights still fit in
 * the available height.
 */
package com.alroto.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alroto.launcher.setting.data.SettingData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceProfileTest {
    @Test
    public void gridTooTallForTheScreenShrinksIconsUntilItFits() {
        Context context = RuntimeEnvironment.getApplication();
        // Read before the row count changes, so this is the icon size of the default grid that the
        // shrunk size is compared with.
        int fullIconSize = new DynamicGrid(context).getDeviceProfile().iconSizePx;
        SettingData.setDesktopGridRow(context, 12);
        DeviceProfile grid = new DynamicGrid(context).getDeviceProfile();

        assertEquals(12f, grid.numRows, 0f);
        assertTrue(grid.iconSizePx < fullIconSize);
        int gridHeight = (int) (grid.cellHeightPx * grid.numRows) + grid.searchBarSpaceHeightPx
                + grid.pageIndicatorHeightPx + grid.hotseatPageIndicatorHeightPx;
        assertTrue(gridHeight + " > " + grid.availableHeightPx, gridHeight <= grid.availableHeightPx);
    }
}
