package com.braritor.topviewclips.bean;

/**
 * One row of the work list: a draft (type 0) or an exported video (type 1).
 */
public class WorkBean {
    /*封面; for an exported video, the video file itself*/
    private String workCover;
    private String workName;
    private String workTime;
    private String workSize;
    private String workDuration;
    /*草稿ID; -1 for an exported video*/
    private int videoId;
    private int type;

    public String getWorkCover() {
        return workCover;
    }

    public void setWorkCover(String workCover) {
        this.workCover = workCover;
    }

    public String getWorkName() {
        return workName;
    }

    public void setWorkName(String workName) {
        this.workName = workName;
    }

    public String getWorkTime() {
        return workTime;
    }

    public void setWorkTime(String workTime) {
        this.workTime = workTime;
    }

    public String getWorkSize() {
        return workSize;
    }

    public void setWorkSize(String workSize) {
        this.workSize = workSize;
    }

    public String getWorkDuration() {
        return workDuration;
    }

    public void setWorkDuration(String workDuration) {
        this.workDuration = workDuration;
    }

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
