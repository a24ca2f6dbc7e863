/*
 * Shows the SDK's drafts in a ListView whose adapter is built once in onCreate and refilled from
 * DraftData in every onResume, so onCreate must run first to create mAdapter. Each row reuses the
 * framework's two-line item, and a tap passes the draft at that position to SdkEntry.onEditDraft.
 */
package com.braritor.topviewclips;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.rd.vecore.exception.InvalidArgumentException;
import com.rd.veuisdk.SdkEntry;
import com.rd.veuisdk.database.DraftData;
import com.rd.veuisdk.model.ShortVideoInfoImp;
import com.braritor.topviewclips.ui.activity.HomeActivity;
import com.braritor.topviewclips.ui.base.BaseCompatActivity;
import com.braritor.topviewclips.utils.SDKUtils;


/**
 * Lists the SDK's drafts, one row each with its name by date and its duration. A tap opens the
 * draft in the SDK's editor. The views are built in code.
 */
public class DraftListActivity extends BaseCompatActivity {
    private ArrayAdapter<ShortVideoInfoImp> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        mAdapter = new ArrayAdapter<ShortVideoInfoImp>(this, android.R.layout.simple_list_item_2, android.R.id.text1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The base class inflates or recycles the two-line row and fills text1 with the
                // draft's toString, which the next line overwrites with a name made from the
                // creation time.
                View view = super.getView(position, convertView, parent);
                ShortVideoInfoImp draft = getItem(position);
                ((TextView) view.findViewById(android.R.id.text1)).setText(SDKUtils.getFileNameByDate(draft.getCreateTime()));
                ((TextView) view.findViewById(android.R.id.text2)).setText(getString(R.string.duration_text, draft.getDuration()));
                return view;
            }
        };
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Started with HomeActivity's edit request code; if the SDK rejects the draft,
                    // the exception is only printed and nothing opens.
                    SdkEntry.onEditDraft(DraftListActivity.this, mAdapter.getItem(position), HomeActivity.EDIT_REQUEST_CODE);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }
        });
        setContentView(listView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume, so drafts saved or deleted meanwhile show up.
        DraftData.getInstance().initilize(getApplicationContext());
        // Cleared before adding, otherwise each resume would append another copy of every draft.
        mAdapter.clear();
        mAdapter.addAll(DraftData.getInstance().getAllDraft());
    }
}
