// Stand-in for the video-editing SDK: its screens and renderer are not rebuilt.
package com.rd.vecore.models;

import java.util.Collections;
import java.util.List;

/**
 * A scene of a video. Here each scene holds one media file.
 */
public class Scene {
    private final List<MediaObject> mMedia;

    public Scene(MediaObject media) {
        mMedia = Collections.singletonList(media);
    }

    public List<MediaObject> getAllMedia() {
        return mMedia;
    }
}
