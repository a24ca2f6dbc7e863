// Stand-in for the video-editing SDK: its screens and renderer are not rebuilt.
package com.rd.vecore.models;

/**
 * Encoding parameters of an export, and the video size found by
 * {@link com.rd.vecore.VirtualVideo#getMediaInfo}.
 */
public class VideoConfig {
    private int mVideoWidth;
    private int mVideoHeight;
    private int mVideoEncodingBitRate;
    private int mAudioNumChannels = 2;
    private int mAudioSampleRate = 44100;
    private int mAudioBitrate = 128000;

    public void setVideoSize(int width, int height) {
        mVideoWidth = width;
        mVideoHeight = height;
    }

    /**
     * @param bitRate bits per second
     */
    public void setVideoEncodingBitRate(int bitRate) {
        mVideoEncodingBitRate = bitRate;
    }

    public void setAudioEncodingParameters(int numChannels, int sampleRate, int bitrate) {
        mAudioNumChannels = numChannels;
        mAudioSampleRate = sampleRate;
        mAudioBitrate = bitrate;
    }

    public int getAudioNumChannels() {
        return mAudioNumChannels;
    }

    public int getAudioSampleRate() {
        return mAudioSampleRate;
    }

    public int getAudioBitrate() {
        return mAudioBitrate;
    }

    @Override
    public String toString() {
        return "VideoConfig{size=" + mVideoWidth + "x" + mVideoHeight
                + ", videoBitRate=" + mVideoEncodingBitRate
                + ", audioChannels=" + mAudioNumChannels
                + ", audioSampleRate=" + mAudioSampleRate
                + ", audioBitrate=" + mAudioBitrate + "}";
    }
}
