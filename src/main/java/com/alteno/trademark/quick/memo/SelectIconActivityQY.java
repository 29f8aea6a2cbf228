/*
 * Lets the user pick one of twelve bundled note icons from a two-column grid and returns the
 * choice to the caller. initData builds the title bar and the RecyclerView, and feeds iconList to
 * a QYIconAdapter. A tap sends the icon at the tapped position back through setResult with result
 * code 1001 and closes the page. The back button closes the page without setting a result.
 */
package com.alteno.trademark.quick.memo;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alteno.trademark.quick.R;
import com.alteno.trademark.quick.base.BaseActivity;
import com.alteno.trademark.quick.memo.bean.QYIconBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import com.chad.library.adapter.base.BaseQuickAdapter;
import kotlin.collections.CollectionsKt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.QYIconAdapter;

public final class SelectIconActivityQY extends BaseActivity {

    @Override
    public int setContentLayout() {
        return R.layout.ac_select_icon;
    }

    /**
     * The list is fixed and in display order. The position of a tap is used as an index into this
     * list, so the order here must match what the adapter shows.
     */
    @NonNull
    public final ArrayList<QYIconBean> iconList = CollectionsKt.arrayListOf(new QYIconBean[]{new QYIconBean(R.mipmap.icon_note_1), new QYIconBean(R.mipmap.icon_note_2), new QYIconBean(R.mipmap.icon_note_3), new QYIconBean(R.mipmap.icon_note_4), new QYIconBean(R.mipmap.icon_note_5), new QYIconBean(R.mipmap.icon_note_6), new QYIconBean(R.mipmap.icon_note_7), new QYIconBean(R.mipmap.icon_note_8), new QYIconBean(R.mipmap.icon_note_9), new QYIconBean(R.mipmap.icon_note_10), new QYIconBean(R.mipmap.icon_note_11), new QYIconBean(R.mipmap.icon_note_12)});

    /**
     * 初始化标题栏和图标列表
     */
    private final void initView() {

        final RelativeLayout rlTop = (RelativeLayout) this.getViewById(R.id.rl_top);
        setTopLayout(rlTop, true);

        final TextView tvTitle = (TextView) this.getViewById(R.id.tv_title);
        tvTitle.setText("贴图相册");

        final ImageView ivBack = (ImageView) this.getViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                SelectIconActivityQY.onBackClicked(SelectIconActivityQY.this, v);
            }
        });

        final RecyclerView rvIcon = (RecyclerView) this.getViewById(R.id.rcv_icon);
        // The grid has two columns and scrolls vertically: positions 0 and 1 form the first row,
        // so the twelve icons fill six rows.
        rvIcon.setLayoutManager(new GridLayoutManager(SelectIconActivityQY.this, 2, RecyclerView.VERTICAL, false));
        final QYIconAdapter adapter = new QYIconAdapter();
        rvIcon.setAdapter(adapter);
        adapter.setList(iconList);
        adapter.setOnItemClickListener((baseQuickAdapter, v, position) ->
                SelectIconActivityQY.onIconSelected(SelectIconActivityQY.this, baseQuickAdapter, v, position));

    }

    /**
     * The caller reads the chosen QYIconBean from the "iconBean" extra when the result code is
     * 1001. For example, tapping the first cell of the second row gives position 2, which returns
     * icon_note_3.
     */
    public static final void onIconSelected(@NonNull SelectIconActivityQY activity, @NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        Intent data = new Intent();
        data.putExtra("iconBean", activity.iconList.get(position));
        activity.setResult(1001, data);
        activity.finish();
    }

    /**
     * Finishing without setResult leaves the result at its default, RESULT_CANCELED, with no data.
     */
    public static final void onBackClicked(SelectIconActivityQY activity, View view) {
        activity.finish();
    }

    /**
     * 页面逻辑：初始化页面数据
     */
    @Override
    public void initData() {
        initView();
    }

    @Override
    public void clearViewCache() {
        viewCache.clear();
    }

    @Override
    @Nullable
    public View getViewById(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            View found = this.findViewById(id);
            if (found == null) {
                return null;
            }
            view = found;
            viewCache.put(id, found);
        }
        return view;
    }

    @NonNull
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
}
