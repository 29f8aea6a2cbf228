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
        ((ImageView)this.getViewById(R.id.iv_back)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrademarkZXDetailActivity.this.finish();
            }
        }));
        // getIntExtra falls back to 1, so a missing extra shows the first image. The value is null
        // only when there is no intent.
        Integer zx_type = getIntent() == null ? null : getIntent().getIntExtra("zx_type", 1);
        // Each of types 1 to 5 picks one image. Any other value leaves info_item with whatever the
        // layout gives it.
        if(zx_type != null && zx_type == 1){
            ImageExtKt.setImageResource((ImageView)this.getViewById(com.alteno.trademark.quick.R.id.info_item), com.alteno.trademark.quick.R.mipmap.trade_zx_content_1);
        } else if(zx_type != null && zx_type == 2){
            ImageExtKt.setImageResource((ImageView)this.getViewById(com.alteno.trademark.quick.R.id.info_item), com.alteno.trademark.quick.R.mipmap.trade_zx_content_2);
        } else if(zx_type != null && zx_type == 3){
            ImageExtKt.setImageResource((ImageView)this.getViewById(com.alteno.trademark.quick.R.id.info_item), com.alteno.trademark.quick.R.mipmap.trade_zx_content_3);
        } else if(zx_type != null && zx_type == 4){
            ImageExtKt.setImageResource((ImageView)this.getViewById(com.alteno.trademark.quick.R.id.info_item), com.alteno.trademark.quick.R.mipmap.trade_zx_content_4);
        } else if(zx_type != null && zx_type == 5){
            ImageExtKt.setImageResource((ImageView)this.getViewById(com.alteno.trademark.quick.R.id.info_item), com.alteno.trademark.quick.R.mipmap.trade_zx_content_5);
        }
    }

    @Override
    public void clearViewCache() {
        viewCache.clear();
    }

    @Override
    @Nullable
    public View getViewById(int id) {
        // Only views that were found are cached. A missing id returns null and is searched again
        // on every call.
        Map cache = this.viewCache;
        Object view = cache.get(id);
        if (view == null) {
            View found = this.findViewById(id);
            if (found == null) {
                return null;
            }
            view = found;
            cache.put(id, found);
        }
        return (View)view;
    }

    @NonNull
    public Map<Integer, View> viewCache = (Map)(new LinkedHashMap());
}
