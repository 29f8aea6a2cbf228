/*
 * Shows one of five fixed explanatory images, chosen by the int extra "zx_type". initData wires
 * the back button, then maps the type to a mipmap resource and shows it in the info_item image
 * view. View lookups go through the memoizing getViewById.
 */
package com.alteno.trademark.quick.brand;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alteno.trademark.quick.R;
import com.alteno.trademark.quick.base.BaseActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.ImageExtKt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 按 zx_type 显示对应的商标说明图片
 */
public final class TrademarkZXDetailActivity extends BaseActivity {
    
    public TrademarkZXDetailActivity() {
    }

    @Override
    public int setContentLayout() {
        return R.layout.activity_trademark_zx_detail;
    }

    @Override
    @SuppressLint("MissingInflatedId")
    public void initData() {
        RelativeLayout rlTop = (RelativeLayout)this.getViewById(R.id.rl_top);
        setTopLayout(rlTop, false);
        ((ImageView)this.getViewById(R.id.iv_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrademarkZXDetailActivity.this.finish();
            }
        });
        // The extra defaults to 1, so a launch without zx_type shows trade_zx_content_1. zxType is
        // null only when getIntent returns null.
        Integer zxType = getIntent() == null ? null : getIntent().getIntExtra("zx_type", 1);
        // Types map one to one onto images; for example, zx_type 3 selects trade_zx_content_3. A
        // value outside 1 to 5 matches no branch, and the view keeps whatever image the layout
        // gives it.
        if(zxType != null && zxType == 1){
            ImageExtKt.setImageResource((ImageView)this.getViewById(R.id.info_item), R.mipmap.trade_zx_content_1);
        } else if(zxType != null && zxType == 2){
            ImageExtKt.setImageResource((ImageView)this.getViewById(R.id.info_item), R.mipmap.trade_zx_content_2);
        } else if(zxType != null && zxType == 3){
            ImageExtKt.setImageResource((ImageView)this.getViewById(R.id.info_item), R.mipmap.trade_zx_content_3);
        } else if(zxType != null && zxType == 4){
            ImageExtKt.setImageResource((ImageView)this.getViewById(R.id.info_item), R.mipmap.trade_zx_content_4);
        } else if(zxType != null && zxType == 5){
            ImageExtKt.setImageResource((ImageView)this.getViewById(R.id.info_item), R.mipmap.trade_zx_content_5);
        }
    }

    @Override
    public void clearViewCache() {
        viewCache.clear();
    }

    @Override
    @Nullable
    public View getViewById(int id) {
        // A hit returns the cached view. A miss falls back to findViewById and caches the result
        // only when it is not null.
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
