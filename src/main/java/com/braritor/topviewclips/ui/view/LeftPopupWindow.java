/*
 * Offers actions for one work item in a popup placed to the left of an anchor view. The
 * constructor passes size and layout to BasePopupWindow, then initView binds the action views with
 * ButterKnife and hides the entries the mode excludes. A click lands in onViewClicked, which opens
 * the draft in the SDK editor or starts an activity keyed by the item's id or path, then dismisses
 * the popup. Delete first asks for confirmation; confirming deletes the SDK draft or the files by
 * mode and posts an update event on the event bus.
 */
package com.braritor.topviewclips.ui.view;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rd.vecore.exception.InvalidArgumentException;
import com.rd.veuisdk.IShortVideoInfo;
import com.rd.veuisdk.SdkEntry;
import com.rd.veuisdk.database.DraftData;
import com.rd.veuisdk.utils.FileUtils;
import com.braritor.topviewclips.R;
import com.braritor.topviewclips.bean.MessageEvent;
import com.braritor.topviewclips.bean.WorkBean;
import com.braritor.topviewclips.ui.activity.ProgressActivity;
import com.braritor.topviewclips.ui.activity.VideoPreviewActivity;
import com.braritor.topviewclips.ui.constant.Constants;
import com.braritor.topviewclips.utils.EventBusUtil;

public class LeftPopupWindow extends BasePopupWindow {
    /**
     * Mode 0 hides play, leaving edit, publish and delete; mode 1 hides edit and publish, leaving
     * delete and play; any other value hides nothing.
     */
    private int type;
    private WorkBean workBean;
    @BindView(R.id.draft_edit)
    TextView draftEdit;
    @BindView(R.id.draft_publish)
    TextView draftPublish;
    @BindView(R.id.draft_delete)
    TextView draftDelete;
    @BindView(R.id.draft_play)
    TextView draftPlay;
    @BindView(R.id.bar_0)
    View bar0;
    @BindView(R.id.bar_1)
    View bar1;
    @BindView(R.id.bar_2)
    View bar2;

    public WorkBean getWorkBean() {
        return workBean;
    }

    /**
     * initView must follow super, because it binds against mLayoutView, which it expects the base
     * class to have set up by then.
     */
    public LeftPopupWindow(Activity context, WorkBean workBean, int mode, int mWidth, int mHeight) {
        super(mWidth, mHeight, R.layout.pop_window_left, context);
        this.type = mode;
        this.workBean = workBean;
        initView();
        initData();
        setListener();
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this, mLayoutView);
        // Each hidden entry also hides the bar next to it, e.g. mode 1 drops bar1 and bar2 with
        // edit and publish, so no stray bars remain.
        if (this.type == 0) {
            draftPlay.setVisibility(View.GONE);
            bar0.setVisibility(View.GONE);
        } else if (type == 1) {
            draftEdit.setVisibility(View.GONE);
            bar1.setVisibility(View.GONE);
            draftPublish.setVisibility(View.GONE);
            bar2.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }

    @OnClick({ R.id.draft_edit, R.id.draft_publish, R.id.draft_delete, R.id.draft_play})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.draft_edit:
                try {
                    // DraftData is initialised with the context before each lookup, here and in
                    // the delete dialog.
                    DraftData.getInstance().initilize(mContext);
                    IShortVideoInfo draft = DraftData.getInstance().getSingleDraft(workBean.getVideoId());
                    // On an InvalidArgumentException its message is shown. The popup is still
                    // dismissed below.
                    SdkEntry.onEditDraft(mContext, draft, 500);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.draft_publish:
                // ProgressActivity gets the item's video id under the "video_id" extra.
                Intent publishIntent = new Intent(mContext, ProgressActivity.class);
                publishIntent.putExtra("video_id", workBean.getVideoId());
                mContext.startActivity(publishIntent);
                break;
            case R.id.draft_delete:
                showDeleteDialog();
                break;
            case R.id.draft_play:
                Intent playIntent = new Intent(mContext, VideoPreviewActivity.class);
                // The "file_path" extra carries getWorkCover, the same path the delete dialog
                // removes when not in mode 0.
                playIntent.putExtra("file_path", workBean.getWorkCover());
                mContext.startActivity(playIntent);
                break;
        }
        // Runs after every branch, so after delete the popup closes while the confirmation dialog
        // stays open; the dialog's listeners keep using this object's workBean and type.
        if(isShowing())
            dismiss();
    }

    private void showDeleteDialog() {
        // The dialog uses a custom inflated view, so its two buttons are wired by hand rather than
        // through builder buttons.
        final AlertDialog deleteDialog = new AlertDialog.Builder(mContext, R.style.tip_dialog).create();
        View dialogView = View.inflate(mContext, R.layout.alert_delete_draft, null);
        deleteDialog.setView(dialogView);
        TextView cancelDelete = dialogView.findViewById(R.id.cancel_delete);
        TextView deleteDraft = dialogView.findViewById(R.id.draft_delete);
        cancelDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDialog.dismiss();
            }
        });
        deleteDraft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts only while the dialog is open, so a click arriving after dismissal deletes
                // nothing.
                if (deleteDialog != null && deleteDialog.isShowing()) {
                    //删除工作
                    if (type == 0) {
                        DraftData.getInstance().initilize(mContext);
                        IShortVideoInfo draft = DraftData.getInstance().getSingleDraft(workBean.getVideoId());

                        // Only the SDK branch reports its result in a toast; the file branch gives
                        // no feedback.
                        boolean deleted = SdkEntry.deleteDraft(mContext, draft);
                        Toast.makeText(mContext, deleted ? mContext.getString(R.string.delete_success) :
                                        mContext.getString(R.string.delete_failed),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        FileUtils.deleteAll(workBean.getWorkCover());
                    }
                    deleteDialog.dismiss();
                    // Posted after either branch whether or not deletion succeeded, so listeners
                    // refresh the list in any case.
                    EventBusUtil.sendEvent(new MessageEvent<Integer>(Constants.EventCode.EVENT_BUS_UPDATE_DRAFT));
                }
            }
        });
        deleteDialog.show();

    }

    /**
     * The offset uses fixed dimension sizes, not the measured layout: anchor at x 600 with
     * widthWindow 180 and padding 10 gives xOff 410, and anchor y 300, height 100, window height
     * 32 gives yOff 300 + 34 = 334, centring the popup vertically on the anchor.
     */
    @Override
    public void showAtLocationLeft(View parent, int padding) {
        //先测量弹窗布局
        mLayoutView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int widthWindow = type == 0 ? mContext.getResources().getDimensionPixelSize(R.dimen.x180)
                : mContext.getResources().getDimensionPixelSize(R.dimen.x120);
        int heightWindow = mContext.getResources().getDimensionPixelSize(R.dimen.x32);
        //获取点击视图在屏幕上的位置
        int[] location = new int[2];
        parent.getLocationOnScreen(location);

        int xOff = location[0] - widthWindow - padding;
        int yOff = location[1] + (parent.getHeight() - heightWindow) / 2;
        showAtLocation(parent, Gravity.NO_GRAVITY, xOff, yOff);
        //如果window已经显示，就刷新他的位置和宽高
        update();
    }
}
