/*
 * Works out the gallery tile grid and slices the ordered user list into pages. computeLayout sets
 * rowCount and columnCount to about the square root of the number of tiles needed, capped by
 * maxVideoCount. It then writes a TileLayout, either by splitting the area evenly (fillLayout) or
 * by fitting each tile to 3:4 or 16:9 inside its cell and centering it (fitTileToAspect).
 * computeBestLayout instead searches grids for the least uncovered area, using the static
 * cachedMinTileSize that computeLayout fills in on first use. getUsersForPage returns one page's
 * slice of the gallery users.
 */
package com.belrozo.videobox.view.video;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.component.ZMConfComponentMgr;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.util.ConfSettingsStore;
import com.belrozo.videobox.utils.meeting.MeetingUtil2;
import com.belrozo.videobox.utils.meeting.ZmNativeMeetingUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import us.zoom.androidlib.utils.ZmUIUtils;

public final class VideoLayoutHelper {

    public static final String TAG = "VideoLayoutHelper";

    /**
     * Created lazily by getInstance; the static layout methods do not use it.
     */
    public static VideoLayoutHelper instance;
    public static final int MIN_ROW_COUNT = 2;
    public static final int MIN_COLUMN_COUNT = 2;
    public static final float ASPECT_RATIO_3_4 = 3.0f / 4.0f;
    public static final float ASPECT_RATIO_16_9 = 16.0f / 9.0f;
    /**
     * 150dp in pixels, set on the first computeLayout call; computeBestLayout divides by it and
     * expects it to be set already.
     */
    public static int cachedMinTileSize;

    /**
     * The grid kept by computeLayout between calls; it starts as 2 x 2 with a cap of 4 users.
     */
    public int maxVideoCount;
    public int rowCount, columnCount;

    public VideoLayoutHelper() {
        maxVideoCount = 4;
        rowCount = MIN_ROW_COUNT;
        columnCount = MIN_COLUMN_COUNT;
    }

    public static synchronized VideoLayoutHelper getInstance() {
        if (instance == null) {
            instance = new VideoLayoutHelper();
        }
        return instance;
    }

    private int getRowCount() {
        return rowCount;
    }

    private int getRowCountAlt() {
        return rowCount;
    }

    public final int getMaxVideoCount() {
        return maxVideoCount;
    }

    public static void computeBestLayout(int width, int height, int minSeparatorWidth, int minSeparatorHeight, GalleryPageScene.TileLayout tileLayout) {
        boolean layoutFound = false;
        int minimumArea = Integer.MAX_VALUE;
        // Every grid is tried, from 2 x 2 up to as many rows and columns of minimum-size tiles as
        // fit; for example, 1000 x 700 with a 150 tile allows up to 6 columns and 4 rows.
        int maxRowCount = height / cachedMinTileSize;
        int maxColumnCount = width / cachedMinTileSize;
        for (int columns = MIN_COLUMN_COUNT; columns <= maxColumnCount; ++columns) {
            for (int rows = MIN_ROW_COUNT; rows <= maxRowCount; ++rows) {
                GalleryPageScene.TileLayout newLayout = new GalleryPageScene.TileLayout(tileLayout);
                fitTileToAspect(width, height, minSeparatorWidth, minSeparatorHeight, rows, columns, newLayout);
                // Adding rows only makes tiles smaller, so the first tile that is too small ends
                // the row loop for this column count.
                if (newLayout.tileHeight < cachedMinTileSize) {
                    break;
                } else if (newLayout.tileWidth < cachedMinTileSize) {
                    break;
                }
                // This is the area the tiles leave uncovered; the grid that wastes the least space
                // wins, and on a tie the earlier grid is kept.
                int area = newLayout.width * newLayout.height
                        - newLayout.columnCount * newLayout.rowCount * newLayout.tileWidth * newLayout.tileHeight;
                if (area < minimumArea) {
                    // 找到最合适的面积
                    tileLayout.copyFrom(newLayout);
                    minimumArea = area;
                    layoutFound = true;
                }
            }
        }

        // When no grid can hold minimum-size tiles, an aspect-fitted 2 x 2 layout is used.
        if (!layoutFound) {
            fitTileToAspect(width, height, minSeparatorWidth, minSeparatorHeight, MIN_ROW_COUNT, MIN_COLUMN_COUNT, tileLayout);
        }
    }

    public final void setMaxVideoCount(int maxCapacity) {
        // Only values from 5 through 24 are accepted; anything else keeps the current cap.
        if (maxCapacity <= 4 || maxCapacity >= 25) {
            // maxCapacity should between (4, 25)
            return;
        }

        maxVideoCount = maxCapacity;
    }

    public final void computeLayout(int width, int height, int minSeparatorWidth, int minSeparatorHeight, GalleryPageScene.TileLayout tileLayout) {
        if (cachedMinTileSize == 0) {
            cachedMinTileSize = ZmUIUtils.dip2px(VideoBoxApplication.getNonNullInstance(), 150.0F);
        }
        if (ZMConfComponentMgr.getInstance().getAbsVideoSceneMgr() != null) {
            int capacity = SceneHost.getGalleryUserCount();

            // The number of tiles needed is the gallery user count, capped by maxVideoCount.
            int coverage = Math.min(maxVideoCount, capacity);
            // E.g. 7 users with a cap of 9: rows 2, columns 3, and 6 < 7 bumps columns to 4. A
            // column is added whenever the grid holds fewer tiles than the users shown.
            rowCount = (int) Math.sqrt(coverage);
            columnCount = coverage / rowCount;
            if (rowCount * columnCount < coverage) {
                ++columnCount;
            }

            // Fewer than four users still get at least a 2 x 2 grid: one user gives 1 x 1, which
            // is raised to 2 x 2.
            if (rowCount < MIN_ROW_COUNT) {
                rowCount = MIN_ROW_COUNT;
            }
            if (columnCount < MIN_COLUMN_COUNT) {
                columnCount = MIN_COLUMN_COUNT;
            }
        }

        // rows and columns come from the computed grid
        int layoutMode = ConfSettingsStore.getGalleryViewMode();
        // Mode 3 makes each tile exactly the size of its cell; every other mode fits tiles to a
        // fixed aspect.
        if (layoutMode != 2 && layoutMode == 3) {
            fillLayout(width, height, minSeparatorWidth, minSeparatorHeight, rowCount, columnCount, tileLayout);
            return;
        }
        fitTileToAspect(width, height, minSeparatorWidth, minSeparatorHeight, rowCount, columnCount, tileLayout);
    }

    public static void fillLayout(int width, int height, int minSeparatorWidth, int minSeparatorHeight, int rows, int columns, GalleryPageScene.TileLayout tileLayout) {
        tileLayout.columnCount = columns;
        tileLayout.rowCount = rows;
        tileLayout.width = width;
        tileLayout.height = height;
        // Cells share the space left after the separators: a width of 1000 with 3 columns and a
        // separator of 10 gives (1000 - 20) / 3 = 326, and integer division can leave a few pixels
        // unused.
        tileLayout.tileWidth = (width - (columns - 1) * minSeparatorWidth) / columns;
        tileLayout.tileHeight = (height - (rows - 1) * minSeparatorHeight) / rows;
        tileLayout.horizontalSpacing = minSeparatorWidth;
        tileLayout.verticalSpacing = minSeparatorHeight;
        tileLayout.offsetX = 0;
        tileLayout.offsetY = 0;
    }

    public static void fitTileToAspect(int width, int height, int minSeparatorWidth, int minSeparatorHeight, int rows, int columns, GalleryPageScene.TileLayout tileLayout) {
        tileLayout.columnCount = columns;
        tileLayout.rowCount = rows;
        tileLayout.width = width;
        tileLayout.height = height;
        int tileWidth = (width - (columns - 1) * minSeparatorWidth) / columns;
        int tileHeight = (height - (rows - 1) * minSeparatorHeight) / rows;
        // The cell's shape picks the tile's shape: a ratio up to 1 gives a 3:4 tile, and anything
        // wider gives 16:9; either way the tile is bounded by the cell's width or height so that
        // it fits.
        float ratio = (1.0f * tileWidth) / tileHeight;
        if (ratio <= ASPECT_RATIO_3_4) {
            tileLayout.tileWidth = tileWidth;
            tileLayout.tileHeight = (int) (tileWidth / ASPECT_RATIO_3_4);
        } else if (ratio > ASPECT_RATIO_3_4 && ratio <= 1.0f) {
            tileLayout.tileHeight = tileHeight;
            tileLayout.tileWidth = (int) (tileHeight * ASPECT_RATIO_3_4);
        } else if (ratio > 1.0f && ratio < ASPECT_RATIO_16_9) {
            tileLayout.tileWidth = tileWidth;
            tileLayout.tileHeight = (int) (tileWidth / ASPECT_RATIO_16_9);
        } else if (ratio >= ASPECT_RATIO_16_9) {
            tileLayout.tileHeight = tileHeight;
            tileLayout.tileWidth = (int) (tileHeight * ASPECT_RATIO_16_9);
        }
        // For example, 1000 x 600 with a 2 x 2 grid and a separator of 10 gives a 495 x 295 cell;
        // its ratio of about 1.68 gives a 16:9 tile of 495 x 278, so offsetY is 8 and
        // verticalSpacing is 10 + 17 = 27. The leftover space centers the tiles and widens the
        // gaps between them.
        int encroachedWidth = tileWidth - tileLayout.tileWidth;
        int encroachedHeight = tileHeight - tileLayout.tileHeight;
        tileLayout.offsetX = encroachedWidth / 2;
        tileLayout.offsetY = encroachedHeight / 2;
        tileLayout.horizontalSpacing = minSeparatorWidth + encroachedWidth;
        tileLayout.verticalSpacing = minSeparatorHeight + encroachedHeight;
    }

    @NonNull
    public static List<CmmUser> getUsersForPage(int pageIndex, int pageSize) {
        return getUsersForPage(pageIndex, pageSize, null);
    }

    @NonNull
    public static List<CmmUser> getUsersForPage(int pageIndex, int pageSize, @Nullable HashSet<Long> specifiedIds) {
        // A negative page index or a page size that is not positive gives an empty list.
        if (pageIndex < 0 || pageSize <= 0) {
            return new ArrayList<>();
        }

        boolean showSelfVideoOffAndAvatar = ConfDataHelper.getInstance().ismIsShowMyVideoInGalleryView();
        boolean hideNoneVideoUsers = !MeetingUtil2.isShowNonVideoUsers();
        ArrayList<CmmUser> users = ZmNativeMeetingUtils.getOrderedUsersForGalleryView(MeetingUtil2.getConfInstType(), showSelfVideoOffAndAvatar, hideNoneVideoUsers, specifiedIds);
        // For example, page 2 with 9 per page and 20 users covers indexes 18 and 19; page 3 would
        // start at 27, past the end, and gives an empty list.
        int startIndex = pageIndex * pageSize;
        int endIndex = startIndex + pageSize;
        int size = users.size();
        endIndex = Math.min(endIndex, size);
        if (startIndex < 0 || startIndex > size - 1
                || endIndex <= startIndex || endIndex > size) {
            return new ArrayList<>();
        }
        // subList returns a view backed by the freshly fetched list, not a copy.
        return users.subList(startIndex, endIndex);
    }
}
