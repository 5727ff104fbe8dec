/*
 * Bottom sheet listing simultaneous-download choices from 1 to MAX_COUNT. The adapter marks the
 * stored task number as a zero-based position. A tap turns the position back into a count, saves
 * it in AppInfoSPManager, applies it to Aria's download config, posts RefreshDownloadCountEvent
 * and closes the sheet.
 */
package com.ralviza.resource.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arialyy.aria.core.Aria;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.ralviza.resource.R;
import com.ralviza.resource.event.RefreshDownloadCountEvent;
import com.ralviza.resource.manager.AppInfoSPManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择同时下载个数：保存设置、同步给Aria，并通知下载列表刷新显示
 */
public class SelectVideoDownloadCountFragment extends BottomSheetDialogFragment {
    /**
     * Upper bound of the list, so the rows read 1 to 5.
     */
    private static final int MAX_COUNT = 5;

    public static SelectVideoDownloadCountFragment newInstance() {
        return new SelectVideoDownloadCountFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_video_item, container, false);
        ((TextView) view.findViewById(R.id.tv_name)).setText("同时下载个数");
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismissAllowingStateLoss avoids the exception a plain dismiss throws once state
                // has been saved.
                dismissAllowingStateLoss();
            }
        });
        List<String> counts = new ArrayList<>();
        for (int i = 1; i <= MAX_COUNT; i++) {
            // Each label is the count plus the 个 suffix; for example, i = 3 gives "3个".
            counts.add(i + "个");
        }
        SelectVideoDownloadCountAdapter adapter = new SelectVideoDownloadCountAdapter(getActivity(),
                AppInfoSPManager.getInstance().getTaskNum() - 1, counts);
        adapter.setItemClickListener(new SelectVideoDownloadCountAdapter.OnButtonClickListener() {
            @Override
            public void onBtnClick(int pos) {
                // Position pos maps back to pos + 1, so tapping the first row stores 1. The value
                // is saved before it is applied to the running download config.
                AppInfoSPManager.getInstance().setTaskNum(pos + 1);
                Aria.get(getActivity()).getDownloadConfig().setMaxTaskNum(pos + 1);
                EventBus.getDefault().post(new RefreshDownloadCountEvent());
                dismissAllowingStateLoss();
            }
        });
        RecyclerView recyclerView = view.findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        return view;
    }
}
