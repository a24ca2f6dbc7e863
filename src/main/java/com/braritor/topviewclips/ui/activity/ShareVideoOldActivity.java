/*
 * Shows an expandable list filled with placeholder data. initData builds two groups of three child
 * strings each, and initViews hands them to PrivateExpandableListAdapter and sets it on the list.
 * The header views are only bound, with no handlers here, and the bindings are released in
 * onDestroy.
 */
package com.braritor.topviewclips.ui.activity;

import android.os.Bundle;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.braritor.topviewclips.R;
import com.braritor.topviewclips.ui.adapter.PrivateExpandableListAdapter;
import com.braritor.topviewclips.ui.base.BaseCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class ShareVideoOldActivity extends BaseCompatActivity {
    private Unbinder unBinder;
    @BindView(R.id.header_cancel)
    TextView headerCancel;
    @BindView(R.id.header_share)
    TextView headerShare;
    @BindView(R.id.expand_view)
    ExpandableListView expandView;

    private PrivateExpandableListAdapter mAdapter;
    private List<List<String>> dataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_video_old);
        // Must precede initViews, which calls setAdapter on the bound expandView.
        unBinder = ButterKnife.bind(this);
        initData();
        initViews();
    }

    private void initData() {
        dataList = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            List<String> tmpData = new ArrayList<>();
            for (int j = 0; j < 3; j++) {
                // Each group gets the same texts, child: 0 to child: 2.
                tmpData.add("child: " + j);
            }
            dataList.add(tmpData);
        }
    }

    private void initViews() {
        mAdapter = new PrivateExpandableListAdapter(this, dataList);
        expandView.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Null only if onCreate did not reach binding; unbinding twice would throw.
        if(unBinder != null) {
            unBinder.unbind();
        }
        super.onDestroy();
    }
}
