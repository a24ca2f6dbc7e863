// Stand-in for the video-editing SDK: its screens and renderer are not rebuilt.
package com.rd.veuisdk;

import com.rd.vecore.models.Scene;

import java.util.List;

/**
 * A draft kept by the SDK's draft store.
 */
public interface IShortVideoInfo {

    int getId();

    /** Milliseconds since the epoch. */
    long getCreateTime();

    /** Path of the cover image. */
    String getCover();

    /** Seconds. */
    float getDuration();

    /** One scene per media file. */
    List<Scene> getSceneList();
}
