/*
 * Shows upload progress as a circular bar with a percentage label or a result icon, built from an
 * inflated layout holding a CircleBarView, a TextView and an ImageView. initCircleBarView hands
 * the text and image views to the bar, installs the percentage formatter and resets to Waiting.
 * After that, setStatus or checkStatus picks one of four handlers that set visibility and colours
 * through the bar's getters. Waiting and UploadFailed also zero the progress, while setCurrentNum
 * moves it between status changes.
 */
package com.braritor.topviewclips.ui.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.braritor.topviewclips.R;

public class CircleProgressView extends FrameLayout {
    public static final String TAG = CircleProgressView.class.getSimpleName();
    private TextView tipView;
    private ImageView tipImage;
    /**
     * Looked up once in initProgressView; only setMaxSize checks it for null, every other method
     * assumes the layout supplied it.
     */
    private CircleBarView circleBarView;

    public enum Status {
        Waiting,//未上传状态，也是初始化、重置状态
        Uploading,//上传中状态
        UploadFailed,//上传失败状态
        UploadSuccess//上传成功状态
    }

    private Status mStatus = Status.Waiting;
    private Context mContext;

    public CircleProgressView(Context context) {
        super(context);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.view_circle_progress, this);
        initProgressView();
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.view_circle_progress, this);
        initProgressView();
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.view_circle_progress, this);
        initProgressView();
    }

    /**
     * Must run after the inflate in each constructor, since the three children exist only once the
     * layout has been added to this frame.
     */
    private void initProgressView() {
        circleBarView = findViewById(R.id.progress);
        tipView = findViewById(R.id.progress_text);
        tipImage = findViewById(R.id.progress_image);
    }

    public void setMaxSize(int maxSize){
        if (circleBarView != null){
            circleBarView.setMaxNum(maxSize);
        }
    }

    /**
     * The status handlers fetch the text and image views back through getTextView and
     * getImageView, so the bar must be given them here before setStatus is first called.
     */
    public void initCircleBarView(int maxNum) {
        circleBarView.setMaxNum(maxNum);
        circleBarView.setTextView(tipView);
        circleBarView.setImageView(tipImage);
        circleBarView.setOnAnimationListener(new CircleBarView.OnAnimationListener() {
            @Override
            public void howTiChangeProgressColor(Paint mPaint, float cx, float cy, float radius) {
            }

            @Override
            public String howToChangeText(float interpolatedTime, float updateNum, float maxNum) {
                //根据进度计算百分比
                int result = (int) (updateNum * 100 / maxNum);
                return result + "%";
            }
        });
        //初始化为未上传状态
        setStatus(Status.Waiting);
    }

    public int getCurrentNum(){
        return circleBarView.getProgressNum();
    }

    /**
     * Passes 0 as the second argument, as the status handlers do when they reset progress.
     */
    public void setCurrentNum(int num) {
        circleBarView.setProgressNum(num, 0);
    }

    private void setMaxNum(int maxNum) {
        circleBarView.setMaxNum(maxNum);
    }

    /**
     * 设置状态，更新重置状态
     *
     * @param status 进度条状态
     */
    public void setStatus(Status status) {
        mStatus = status;
        checkStatus(mStatus);
    }

    /**
     * Applies the visual state without storing it in mStatus; a null status makes the enum switch
     * throw NullPointerException.
     */
    public void checkStatus(Status status) {
        switch (status) {
            case Waiting:
                opWaiting();
                break;
            case Uploading:
                opUploading();
                break;
            case UploadFailed:
                opUploadFailed();
                break;
            case UploadSuccess:
                opUploadSuccess();
                break;
        }
    }

    /**
     * Only this handler sets the background paint, so later states keep whatever colour Waiting
     * left.
     */
    private void opWaiting() {
        //设置上传进度清零
        circleBarView.setProgressNum(0.0F, 0);
        //文字显示
        circleBarView.getTextView().setVisibility(VISIBLE);
        circleBarView.getTextView().setTextColor(mContext.getResources().getColor(R.color.progress_text_color));
        circleBarView.getImageView().setVisibility(GONE);
        circleBarView.getBgPaint().setColor(mContext.getResources().getColor(R.color.progress_text_bg_color));
        circleBarView.getProgressPaint().setColor(mContext.getResources().getColor(R.color.progress_text_color));
    }

    /**
     * Leaves the current progress value untouched so the bar keeps filling during an upload.
     */
    private void opUploading() {
        //文字显示
        circleBarView.getTextView().setVisibility(VISIBLE);
        circleBarView.getTextView().setTextColor(mContext.getResources().getColor(R.color.progress_text_color));
        circleBarView.getImageView().setVisibility(GONE);
        circleBarView.getProgressPaint().setColor(mContext.getResources().getColor(R.color.progress_text_color));
    }

    /**
     * Progress is zeroed, so the ring empties while the failure icon replaces the percentage.
     */
    private void opUploadFailed() {
        circleBarView.getTextView().setTextColor(mContext.getResources().getColor(R.color.progress_text_color));
        circleBarView.getImageView().setImageResource(R.drawable.state_upload_failed);
        //文字隐藏，图片显示
        circleBarView.getTextView().setVisibility(GONE);
        circleBarView.getImageView().setVisibility(VISIBLE);
        //设置上传进度清零
        circleBarView.setProgressNum(0.0F, 0);
        circleBarView.getProgressPaint().setColor(mContext.getResources().getColor(R.color.progress_text_color));
    }

    /**
     * Unlike failure, progress is kept and only the progress paint switches to the success colour.
     */
    private void opUploadSuccess() {
        circleBarView.getTextView().setTextColor(mContext.getResources().getColor(R.color.progress_text_color));
        circleBarView.getImageView().setImageResource(R.drawable.state_upload_success);
        //文字隐藏，图片显示
        circleBarView.getTextView().setVisibility(GONE);
        circleBarView.getImageView().setVisibility(VISIBLE);
        circleBarView.getProgressPaint().setColor(mContext.getResources().getColor(R.color.progress_text_success_color));
    }
}
