/*
 * Binds a sectioned RecyclerView list of bills. Header rows show a day's date, a week label, and
 * that day's income and expense totals when they are nonzero. Content rows show one bill's name,
 * remark, signed amount and category icon. Each FastHomeSection supplies either a daily bill
 * detail to convertHeader or a user account book to convert, and the base adapter picks the method
 * for each row. A click on a content row's bill details area reports that row's adapter position
 * to the optional listener set through setOnItemClickListener.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alteno.trademark.quick.R;
import com.alteno.trademark.quick.account.bean.FastHomeBillBean;
import com.alteno.trademark.quick.account.bean.FastHomeSection;

import java.math.BigDecimal;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 首页账单
 */
public final class HomeBillAdapter extends BaseSectionQuickAdapter<FastHomeSection, BaseViewHolder> {
    /**
     * The first layout inflates header sections and the second inflates content rows, matching
     * convertHeader and convert respectively.
     */
    public HomeBillAdapter(@NotNull List<FastHomeSection> data) {
        super(R.layout.item_rv_home_bill_hea, R.layout.item_rv_home_bill_details, data);
        Intrinsics.checkNotNullParameter(data, "data");
    }

    /**
     * Receives the clicked row's adapter position; while it is null, clicks on bill rows do
     * nothing.
     */
    @Nullable
    public Function1<? super Integer, Unit> onItemClickListener;

    public final void setOnItemClickListener(@Nullable Function1<? super Integer, Unit> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    /**
     * The name and remark steps tolerate a missing account book, but the amount, type and icon
     * steps call it directly, so content rows need a non-null account book.
     */
    @Override
    public void convert(@NotNull final BaseViewHolder holder, @NotNull final FastHomeSection item) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        final FastHomeBillBean.DailyBillDetail.UserAccountBook data = item.getUserAccountBook();
        ((TextView) holder.getView(R.id.tv_bill_name)).setText(data == null ? null : data.getBillName());

        // 标题备注
        TextView remark = holder.getView(R.id.tv_remark);
        // The remark is shown only when it is non-null and non-empty; otherwise it is set to GONE
        // so the row takes no space for it.
        if ((data == null ? null : data.getRemarks()) != null &&
                !(data == null ? null : data.getRemarks()).equals("")) {
            remark.setVisibility(View.VISIBLE);
            remark.setText(data.getRemarks());
        } else {
            remark.setVisibility(View.GONE);
        }

        // A bill whose type name is 支出 gets a leading minus, so an amount of 12.5 shows as -12.5,
        // while any other type shows 12.5 unsigned.
        BigDecimal bigDecimal = new BigDecimal((data.getBillAmount()).toString());
        String amount = data.getBillTypeName().equals("支出") ?
                "-" + bigDecimal : bigDecimal.toString();
        ((TextView) holder.getView(R.id.tv_amount)).setText(amount);

        // The icon is chosen by exact match on the bill name, and each category maps to its
        // selected-state mipmap.
        int resource;
        // a missing bill name falls through to the default icon
        switch (data.getBillName() == null ? "" : data.getBillName()) {
            case "餐饮":
                resource = R.mipmap.icon_cy_selected;
                break;
            case "服饰":
                resource = R.mipmap.icon_fs_selected;
                break;
            case "住房":
                resource = R.mipmap.icon_zf_selected;
                break;
            case "通讯":
                resource = R.mipmap.icon_tx_selected;
                break;
            case "交通":
                resource = R.mipmap.icon_jt_selected;
                break;
            case "居家":
                resource = R.mipmap.icon_jj_selected;
                break;
            case "理财":
                resource = R.mipmap.icon_lc_selected;
                break;
            case "医疗":
                resource = R.mipmap.icon_yil_selected;
                break;
            case "兼职":
                resource = R.mipmap.icon_jianz_selected;
                break;
            case "工资":
                resource = R.mipmap.icon_gz_selected;
                break;
            case "长辈":
                resource = R.mipmap.icon_zb_selected;
                break;
            case "亲友":
                resource = R.mipmap.icon_qy_selected;
                break;
            case "日用":
                resource = R.mipmap.icon_ry_selected;
                break;
            case "宠物":
                resource = R.mipmap.icon_cw_selected;
                break;
            case "捐赠":
                resource = R.mipmap.icon_jz_selected;
                break;
            case "数码":
                resource = R.mipmap.icon_sm_selected;
                break;
            case "烟酒":
                resource = R.mipmap.icon_yj_selected;
                break;
            case "社交":
                resource = R.mipmap.icon_sj_selected;
                break;
            case "娱乐":
                resource = R.mipmap.icon_yl_selected;
                break;
            case "彩票":
                resource = R.mipmap.icon_cp_selected;
                break;
            case "学习":
                resource = R.mipmap.icon_xx_selected;
                break;
            case "旅行":
                resource = R.mipmap.icon_lx_selected;
                break;
            case "零食":
                resource = R.mipmap.icon_ls_selected;
                break;
            case "美容":
                resource = R.mipmap.icon_mr_selected;
                break;
            // 礼金 and 其他 occur as both expense and income categories, so the bill type chooses
            // between the expense and income icon for them.
            case "礼金":
                if (data.getBillTypeName().equals("支出")) {
                    resource = R.mipmap.icon_expend_ljselected;
                } else {
                    resource = R.mipmap.icon_income_lj_selected;
                }
                break;
            case "其他":
                if (data.getBillTypeName().equals("支出")) {
                    resource = R.mipmap.icon_expend_qt_selected;
                } else {
                    resource = R.mipmap.icon_income_qt_selected;
                }
                break;
            case "购物":
                resource = R.mipmap.icon_gw_selected;
                break;
            case "孩子":
                resource = R.mipmap.icon_hz_selected;
                break;
            case "办公":
                resource = R.mipmap.icon_bg_selected;
                break;
            case "快递":
                resource = R.mipmap.icon_kd_selected;
                break;
            case "汽车":
                resource = R.mipmap.icon_qc_selected;
                break;
            case "蔬菜":
                resource = R.mipmap.icon_sc_selected;
                break;
            case "礼物":
                resource = R.mipmap.icon_lw_selected;
                break;
            case "书籍":
                resource = R.mipmap.icon_shuj_selected;
                break;
            case "运动":
                resource = R.mipmap.icon_yd_selected;
                break;
            case "维修":
                resource = R.mipmap.icon_wx_selected;
                break;
            case "水果":
                resource = R.mipmap.icon_sg_selected;
                break;
            // Unknown names share the icon that 其他 uses for non-expense bills.
            default:
                resource = R.mipmap.icon_income_qt_selected;
        }
        ((ImageView) holder.getView(R.id.iv_icon)).setImageResource(resource);

        LinearLayout llBillDetails = holder.getView(R.id.ll_bill_details);
        // The listener is read when the click happens, so a listener set after binding still
        // works. The position is read then too, so it reflects inserts or removals since binding,
        // and it can be RecyclerView.NO_POSITION (-1) while the row is being removed.
        llBillDetails.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.invoke(holder.getAdapterPosition());
            }
        });
    }

    /**
     * Fills a header row from the section's daily bill detail; with no detail, the date and week
     * labels get null text.
     */
    @Override
    public void convertHeader(
            @NotNull BaseViewHolder helper, @NotNull FastHomeSection item) {
        Intrinsics.checkNotNullParameter(helper, "helper");
        Intrinsics.checkNotNullParameter(item, "item");

        final FastHomeBillBean.DailyBillDetail data = item.getDailyBillDetail();

        ((TextView) helper.getView(R.id.tv_day_mouth)).setText(data == null ? null : data.getBillDate());

        ((TextView) helper.getView(R.id.tv_week)).setText(data == null ? null : data.getWeekFlag());

        TextView incomeAmount = helper.getView(R.id.tv_month_income);
        // The income total is compared as text: exactly "0", "0.0" or "0.00" hides the label, and
        // any other text is shown with the 收入： prefix, so 35.00 appears as 收入：35.00.
        if (!String.valueOf(data == null ? null : data.getIncomeAmount()).equals("0.00") &&
                !String.valueOf(data == null ? null : data.getIncomeAmount()).equals("0") &&
                !String.valueOf(data == null ? null : data.getIncomeAmount()).equals("0.0")) {
            incomeAmount.setVisibility(View.VISIBLE);
            incomeAmount.setText("收入：" + (data == null ? null : data.getIncomeAmount()));
        } else {
            incomeAmount.setVisibility(View.GONE);
        }

        TextView expenditureAmount = helper.getView(R.id.tv_month_expend);
        // The expense total follows the same text rule as income, shown with the 支出： prefix, so
        // 12.50 appears as 支出：12.50.
        if (!String.valueOf(data == null ? null : data.getExpenditureAmount()).equals("0.00") &&
                !String.valueOf(data == null ? null : data.getExpenditureAmount()).equals("0") &&
                !String.valueOf(data == null ? null : data.getExpenditureAmount()).equals("0.0")) {
            expenditureAmount.setVisibility(View.VISIBLE);
            expenditureAmount.setText("支出：" + (data == null ? null : data.getExpenditureAmount()));
        } else {
            expenditureAmount.setVisibility(View.GONE);
        }
    }

}
