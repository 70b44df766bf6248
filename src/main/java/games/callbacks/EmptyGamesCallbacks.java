/*
 * Gives each callback override in this class an empty body, so a concrete callback overrides only
 * the reply it waits for and the rest do nothing. Concrete callbacks such as AchievementsCallback
 * extend it and hold the ResultSource or result holder that their one override resolves.
 */
package games.callbacks;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.drive.Contents;

import java.util.List;

/**
 * Abstract, so only a subclass can be instantiated; a reply that lands in one of these empty
 * overrides is dropped without resolving anything.
 */
public abstract class EmptyGamesCallbacks extends GamesCallbackBase {
    @Override
    public void onAchievements(DataHolder dataHolder) {}

    @Override
    public void onDataPair(DataHolder hashCode, DataHolder dataHolder1) {}

    @Override
    public void onDataResult(DataHolder dataHolder) {}

    @Override
    public void onEmpty() {}

    @Override
    public void onEvents(DataHolder dataHolder) {}

    @Override
    public void onGameContents(DataHolder dataHolder) {}

    @Override
    public void onPlayer(DataHolder dataHolder) {}

    @Override
    public void onPlayerLoaded(DataHolder dataHolder) {}

    @Override
    public void onPlayerStats(DataHolder dataHolder) {}

    @Override
    public void onRawData(DataHolder dataHolder) {}

    @Override
    public void onSnapshotList(DataHolder dataHolder) {}

    @Override
    public void onSnapshotMetadata(DataHolder dataHolder) {}

    @Override
    public void onSnapshotWithContents(DataHolder dataHolder, Contents contents) {}

    @Override
    public void onSnapshotConflict(DataHolder dataHolder, String conflictId, Contents contents, Contents contents2, Contents contents3) {}

    @Override
    public void onStatusCode(int statusCode, String text) {}

    @Override
    public void onStatusList(Status status, String text, List list) {}

    @Override
    public void onStatusString(Status status, String text) {}

    @Override
    public void onStringResult(int statusCode, String text) {}
}
