// Stand-in for the video-editing SDK: its screens and renderer are not rebuilt.
package com.rd.veuisdk.model;

import com.rd.vecore.models.MediaObject;
import com.rd.vecore.models.Scene;
import com.rd.veuisdk.IShortVideoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A draft as read from {@link com.rd.veuisdk.database.DraftData}.
 */
public class ShortVideoInfoImp implements IShortVideoInfo {
    private final int mId;
    private final long mCreateTime;
    private final String mCover;
    private final float mDuration;
    private final List<Scene> mScenes = new ArrayList<>();

    public ShortVideoInfoImp(int id, long createTime, String cover, float duration, List<String> mediaPaths) {
        mId = id;
        mCreateTime = createTime;
        mCover = cover;
        mDuration = duration;
        for (String path : mediaPaths) {
            mScenes.add(new Scene(new MediaObject(path)));
        }
    }

    @Override
    public int getId() {
        return mId;
    }

    @Override
    public long getCreateTime() {
        return mCreateTime;
    }

    @Override
    public String getCover() {
        return mCover;
    }

    @Override
    public float getDuration() {
        return mDuration;
    }

    @Override
    public List<Scene> getSceneList() {
        return mScenes;
    }
}
