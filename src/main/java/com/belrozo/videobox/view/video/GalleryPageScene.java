package com.belrozo.videobox.view.video;

import androidx.annotation.NonNull;

import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.IRendererUnit;
import com.belrozo.videobox.confapp.RendererUnitInfo;
import com.belrozo.videobox.confapp.VideoUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the immersive gallery: the videos of up to four participants in a two by two grid;
 * page n shows the participants n*4 to n*4+3 of the meeting.
 */
public abstract class GalleryPageScene extends AbsVideoScene {

    public static final int USERS_PER_PAGE = 4;
    private static final int COLUMNS = 2;

    private int pageIndex;
    private int renderType;
    @NonNull
    private final List<VideoUnit> videoUnits = new ArrayList<>();

    /**
     * A grid of video tiles over an area: its rows and columns, the area's size, each tile's
     * size, the spacing between tiles and where the grid starts.
     */
    public static class TileLayout {
        public int columnCount;
        public int rowCount;
        public int width;
        public int height;
        public int tileWidth;
        public int tileHeight;
        public int horizontalSpacing;
        public int verticalSpacing;
        public int offsetX;
        public int offsetY;

        public TileLayout() {
        }

        public TileLayout(@NonNull TileLayout other) {
            copyFrom(other);
        }

        public void copyFrom(@NonNull TileLayout other) {
            columnCount = other.columnCount;
            rowCount = other.rowCount;
            width = other.width;
            height = other.height;
            tileWidth = other.tileWidth;
            tileHeight = other.tileHeight;
            horizontalSpacing = other.horizontalSpacing;
            verticalSpacing = other.verticalSpacing;
            offsetX = other.offsetX;
            offsetY = other.offsetY;
        }
    }

    public GalleryPageScene(@NonNull SceneHost host) {
        super(host);
    }

    /** The scene lets go of what it holds. */
    public abstract void onRelease();

    /** How many participants a page shows. */
    public final int getUserCount() {
        return USERS_PER_PAGE;
    }

    public final int getPageIndex() {
        return pageIndex;
    }

    public final boolean hasPreviousPage() {
        return pageIndex > 0;
    }

    public final boolean hasNextPage() {
        return (pageIndex + 1) * USERS_PER_PAGE < SceneHost.getGalleryUserCount();
    }

    /** Shows the page of the index (0 and up). */
    public final void loadPage(int index) {
        pageIndex = Math.max(0, index);
        assignUsers();
    }

    /** Stops and starts the scene again. */
    public final void restart() {
        stopScene();
        startScene();
    }

    /** The scene's area has a new size: the grid is laid out again. */
    public final void updateSize(int width, int height) {
        this.width = width;
        this.height = height;
        if (isCreated()) {
            updateUnitLayout();
        }
    }

    /** Carries out a pending forced update: the grid is laid out and filled again. */
    @Override
    public final void applyForceUpdate() {
        boolean pending = isForceUpdate();
        super.applyForceUpdate();
        if (pending && isCreated()) {
            assignUsers();
        }
    }

    /** How the videos are drawn (the engine's render type); the grid is filled again. */
    @Override
    public void setRenderType(int renderType) {
        this.renderType = renderType;
        assignUsers();
    }

    public final int getRenderType() {
        return renderType;
    }

    @NonNull
    private RendererUnitInfo cellInfo(int slot) {
        int rows = (USERS_PER_PAGE + COLUMNS - 1) / COLUMNS;
        int cellWidth = width / COLUMNS;
        int cellHeight = height / rows;
        return new RendererUnitInfo(offsetX + (slot % COLUMNS) * cellWidth, offsetY + (slot / COLUMNS) * cellHeight,
                cellWidth, cellHeight);
    }

    /** Each cell shows the participant of its place on the page, or nobody past the last one. */
    private void assignUsers() {
        CmmUserList users = ConfMgr.getInstance().getUserList();
        for (int slot = 0; slot < videoUnits.size(); slot++) {
            int index = pageIndex * USERS_PER_PAGE + slot;
            VideoUnit unit = videoUnits.get(slot);
            if (index < users.getUserCount()) {
                unit.setUser(users.getUserAt(index).getNodeId());
            } else {
                unit.removeUser();
            }
        }
    }

    @Override
    public void onCreateUnits() {
        videoUnits.clear();
        for (int slot = 0; slot < USERS_PER_PAGE; slot++) {
            VideoUnit unit = new VideoUnit(cellInfo(slot));
            unit.setVideoScene(this);
            unit.onCreate();
            videoUnits.add(unit);
            addUnit(unit);
        }
        assignUsers();
    }

    @Override
    public void onDestroyUnits() {
        videoUnits.clear();
    }

    @Override
    public void updateUnitLayout() {
        for (int slot = 0; slot < videoUnits.size(); slot++) {
            videoUnits.get(slot).updateUnitInfo(cellInfo(slot));
        }
    }

    @Override
    public void onStart() {
        assignUsers();
    }

    @Override
    public void onStop() {
        for (VideoUnit unit : videoUnits) {
            unit.removeUser();
        }
    }

    @Override
    public void notifyStateChanged() {
        for (IRendererUnit unit : units) {
            if (unit instanceof VideoUnit) {
                ((VideoUnit) unit).onUserVideoStatus();
            }
        }
    }
}
