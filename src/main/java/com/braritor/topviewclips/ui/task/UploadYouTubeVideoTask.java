/*
 * Uploads a local video file to YouTube on a background thread using a Google account credential.
 * The task's string arguments are the file path, privacy status, title and description.
 * prepareUpload turns them into a Videos.Insert request with the app name as the only tag and a
 * resumable, chunked media uploader, and doInBackground executes it. When the request throws, the
 * task posts a toast event over EventBus and broadcasts FINISHED_TAG, which
 * FinishedActivityBroadReceiver instances answer by finishing their activity.
 */
package com.braritor.topviewclips.ui.task;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.googleapis.media.MediaHttpUploader;
import com.google.api.client.googleapis.media.MediaHttpUploaderProgressListener;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.InputStreamContent;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoSnippet;
import com.google.api.services.youtube.model.VideoStatus;
import com.orhanobut.logger.Logger;
import com.braritor.topviewclips.R;
import com.braritor.topviewclips.bean.MessageEvent;
import com.braritor.topviewclips.ui.constant.Constants;
import com.braritor.topviewclips.utils.EventBusUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class UploadYouTubeVideoTask extends AsyncTask<String, Integer, Video> {
    public static final String VIDEO_FILE_FORMAT = "video/*";

    private Context mContext;
    private GoogleAccountCredential uploadCredential;

    private Video youtubeVideo;
    private MediaHttpUploader uploader;
    private MediaHttpUploaderProgressListener progressListener;

    public UploadYouTubeVideoTask(Context context, GoogleAccountCredential credential){
        // Keeps only the application context, so the running task holds no reference to the
        // caller's context.
        mContext = context.getApplicationContext();
        this.uploadCredential = credential;
    }



    @Override
    protected Video doInBackground(String... strings) {
        try{
            YouTube.Videos.Insert videoInsert = this.prepareUpload(strings);
            // A null request means prepareUpload failed; the task then returns the still unset
            // video, null, with no toast or broadcast.
            if (videoInsert != null){
                youtubeVideo = videoInsert.execute();
            }
            return youtubeVideo;
        }catch (Exception e){
            e.printStackTrace();
            // The chunked upload closes the file only once it completes.
            if (uploader != null) {
                try {
                    ((InputStreamContent) uploader.getMediaContent()).getInputStream().close();
                } catch (IOException ignored) {
                }
            }
            // Reports the failure message to the UI through EventBus, then asks registered screens
            // to close.
            EventBusUtil.sendEvent(new MessageEvent<String>(Constants.EventCode.EVENT_BUS_SHOW_TOAST, "message： " + e.getMessage()));
            finishUselessActivities();
            return youtubeVideo;
        }
    }
    public YouTube.Videos.Insert prepareUpload(String... videoStrings)  {
        try{
            // Fewer than four arguments throws here and falls to the last catch, which returns
            // null.
            String videoPath = videoStrings[0];
            String privacyStatus = videoStrings[1];
            String title = videoStrings[2];
            String desc = videoStrings[3];
            File videoFileToUpload = new File(videoPath);
            Video videoObjectDefiningMetadata = new Video();
            VideoStatus status = new VideoStatus();
            status.setPrivacyStatus(privacyStatus);
            videoObjectDefiningMetadata.setStatus(status);
            VideoSnippet snippet = new VideoSnippet();
            snippet.setTitle(title);
            snippet.setDescription(desc);
            List<String> tags = new ArrayList<>();
            String tag = mContext.getResources().getString(R.string.app_name);
            tags.add(tag);

            snippet.setTags(tags);
            videoObjectDefiningMetadata.setSnippet(snippet);
            InputStreamContent mediaContent = new InputStreamContent(
                    VIDEO_FILE_FORMAT,
                    new BufferedInputStream(new FileInputStream(videoFileToUpload)));
            // Setting the length gives the uploader the total size, which it needs to report
            // progress as a fraction.
            mediaContent.setLength(videoFileToUpload.length());
            HttpTransport transport = AndroidHttp.newCompatibleTransport();
            JacksonFactory factory = JacksonFactory.getDefaultInstance();
            YouTube youtube = new YouTube.Builder(transport,
                    factory,
                    uploadCredential)
                    .setApplicationName(mContext.getResources().getString(R.string.app_name))
                    .build();
            // The part string names the resource parts the request sets and the response returns.
            YouTube.Videos.Insert videoInsert = youtube.videos()
                    .insert("snippet,statistics,status", videoObjectDefiningMetadata, mediaContent);
            this.uploader = videoInsert.getMediaHttpUploader();
            // Direct upload off means a resumable upload sent in chunks; 512 KiB is two of the 256
            // KiB units the library requires chunk sizes to be multiples of.
            this.uploader.setDirectUploadEnabled(false);
            this.uploader.setProgressListener(progressListener);
            this.uploader.setChunkSize(512 * 1024);
            return videoInsert;

        }catch (FileNotFoundException e){
            Logger.i("File Not Found: " + e.getMessage());
            return null;
        }catch (IOException e){
            Logger.i("IOException: " + e.getMessage());
            return null;
        }catch (Exception e){
            Logger.i("e.getMessage(): " + e.getMessage());
            return null;
        }

    }
    /**
     * Must be called before execute, since prepareUpload reads this field when building the
     * uploader; setting it later does not reach this upload.
     */
    public void setProgressListener(MediaHttpUploaderProgressListener listener){
        progressListener = listener;
    }

    /*发送结束 Activity 的广播*/
    private void finishUselessActivities() {
        // Only receivers registered for the Constants.FINISHED_TAG action react to this broadcast.
        Intent intent = new Intent(Constants.FINISHED_TAG);
        mContext.sendBroadcast(intent);
    }
}
