/*
 * Shows one trademark record that the launching Intent passes in as JSON. initData wires the back
 * button and reads the "trademark_item_json" extra. It parses that extra with the shared Gson
 * instance into a TrademarkItem and hands it to bindData, which fills the text views and the
 * picture. Input that is empty or that throws while parsing ends in a failure toast, and the page
 * closes itself. All view lookups go through getViewById, which memoizes each view it finds in
 * viewCache.
 */
package com.alteno.trademark.quick.brand;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alteno.trademark.quick.R;
import com.alteno.trademark.quick.base.BaseActivity;
import com.alteno.trademark.quick.bean.TrademarkItem;

import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.AppExtKt;
import com.bumptech.glide.Glide;
import unnamed.HttpUtils;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 商标详情页
 */
public final class TrademarkDetailActivity extends BaseActivity {
    
    public TrademarkDetailActivity() {
    }

    @Override
    public int setContentLayout() {
        return R.layout.activity_trademark_detail;
    }

    @Override
    @SuppressLint("MissingInflatedId")
    public void initData() {
        RelativeLayout rlTop = (RelativeLayout)this.getViewById(R.id.rl_top);
        setTopLayout(rlTop, false);
        ((ImageView)this.getViewById(R.id.iv_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrademarkDetailActivity.this.finish();
            }
        });
        // A missing extra becomes an empty string, so absent and blank input take the same path:
        // both fail the emptiness check and reach the toast.
        String trademarkItemJson = getIntent().getStringExtra("trademark_item_json");
        if(trademarkItemJson == null)
            trademarkItemJson = "";
        if(AppExtKt.isNotEmptyOrNull(trademarkItemJson)){
            try {
                TrademarkItem item = HttpUtils.getGson().fromJson(trademarkItemJson, TrademarkItem.class);
                if(item != null){
                    bindData(item);
                }
                // Any parse that does not throw returns here, whether or not Gson produced an
                // item. Only empty input or a thrown exception falls through to the toast and
                // finish.
                return;
            } catch (Exception e){
                e.printStackTrace();
            }
        }
        AppExtKt.showShortToast(TrademarkDetailActivity.this, "数据加载失败");
        finish();
    }

    /**
     * A field shows "-" only when its getter returns null; an empty string is shown as empty. The
     * announce date fills two views, tv_announcedate and tv_announcedate_detail.
     */
    private void bindData(@NonNull TrademarkItem item){
        ((TextView) this.getViewById(R.id.tv_trademark_name)).setText(item.getName() == null ? "-" : item.getName());
        ((TextView) this.getViewById(R.id.tv_regno)).setText(item.getRegno() == null ? "-" : item.getRegno());
        ((TextView) this.getViewById(R.id.tv_classid)).setText(item.getClassid() == null ? "-" : item.getClassid());
        ((TextView) this.getViewById(R.id.tv_registrant)).setText(item.getRegistrant() == null ? "-" : item.getRegistrant());
        ((TextView) this.getViewById(R.id.tv_announcedate)).setText(item.getAnnouncedate() == null ? "-" : item.getAnnouncedate());
        ((TextView) this.getViewById(R.id.tv_announcedate_detail)).setText(item.getAnnouncedate() == null ? "-" : item.getAnnouncedate());
        ((TextView) this.getViewById(R.id.tv_firsttrialno)).setText(item.getFirsttrialno() == null ? "-" : item.getFirsttrialno());
        ((TextView) this.getViewById(R.id.tv_firsttrialdate)).setText(item.getFirsttrialdate() == null ? "-" : item.getFirsttrialdate());
        ((TextView) this.getViewById(R.id.tv_announceno)).setText(item.getAnnounceno() == null ? "-" : item.getAnnounceno());
        ((TextView) this.getViewById(R.id.tv_appdate)).setText(item.getAppdate() == null ? "-" : item.getAppdate());
        ((TextView) this.getViewById(R.id.tv_status)).setText(item.getStatus() == null ? "-" : item.getStatus());
        ((TextView) this.getViewById(R.id.tv_agent)).setText(item.getAgent() == null ? "-" : item.getAgent());
        // With a picture URL, Glide loads it and shows shape_f5f5f5_8 while loading and on
        // failure. Without one, resource id 0 clears any image the view already held.
        if(AppExtKt.isNotEmptyOrNull(item.getPic())){
            Glide.with(this)
                    .load(item.getPic())
                    .placeholder(R.drawable.shape_f5f5f5_8)
                    .error(R.drawable.shape_f5f5f5_8)
                    .into((ImageView)this.getViewById(R.id.iv_trademark_pic));
        } else {
            ((ImageView)this.getViewById(R.id.iv_trademark_pic)).setImageResource(0);
        }
    }

    @Override
    public void clearViewCache() {
        viewCache.clear();
    }

    /**
     * A miss falls back to findViewById, and only non-null results are cached, so an absent id is
     * searched again on every call. Callers here cast and dereference the result, so every id they
     * use must exist in the inflated layout.
     */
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
