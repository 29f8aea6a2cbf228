/*
 * Shows one month of bills from the cache entry stored under "billInfoList", which is a list of
 * FastLocalBillInfo objects matched by their "yyyy-MM" date string. The fragment keeps the
 * selected month in currentMonth, and refreshBillList looks that month up in the cache. It passes
 * the month's FastHomeBillBean to showBillSummary, which fills the totals and flattens the days
 * and their entries into the sections list shared with HomeBillAdapter. Pull-down moves to a later
 * cached month and pull-up moves to an earlier one; a month picker jumps to any month.
 * Swipe-delete edits the cached amounts and lists in place, writes the list back, and reloads. The
 * refreshing and loadingMore flags must be set before refreshBillList runs, because
 * showBillSummary reads them to choose the slide-in animation.
 */
package unnamed

import android.content.Intent
import android.content.res.Resources
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.alteno.trademark.quick.R
import com.alteno.trademark.quick.account.FastAppendBillActivity
import com.alteno.trademark.quick.account.FastBillDetailsActivity
import com.alteno.trademark.quick.account.bean.FastHomeBillBean
import com.alteno.trademark.quick.account.bean.FastHomeSection
import com.alteno.trademark.quick.account.bean.FastLocalBillInfo
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.yanzhenjie.recyclerview.SwipeMenu
import com.yanzhenjie.recyclerview.SwipeMenuBridge
import com.yanzhenjie.recyclerview.SwipeMenuItem
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Every handler that changes the month or the cache finishes by calling refreshBillList, so the
 * totals, the list and the empty view always come from the same cached entry.
 */
class MonthBillFragment : BaseFragment() {

    /**
     * Created in initViews around sections; initListeners attaches the item click through a safe
     * call, so the click listener is set only if this is already non-null.
     */
    var adapter: HomeBillAdapter? = null
    /**
     * Set to true only by pull-down; it makes showBillSummary play the drop-in-from-above
     * animation. Every other path resets it to false before reloading.
     */
    var refreshing = false
    /**
     * Set to true only by onLoadMoreBills; it makes showBillSummary slide the list up from near
     * the bottom of the screen.
     */
    var loadingMore = false
    /**
     * The selected month in "yyyy-MM" form, compared by string equality against
     * FastLocalBillInfo.date, so both must use the same zero-padded format.
     */
    var currentMonth = ""
    /**
     * Backing list handed by reference to HomeBillAdapter, so adapter positions index straight
     * into it. A day header row is followed by one row per entry of that day.
     */
    var sections = mutableListOf<FastHomeSection>()
    /**
     * First computed from the calendar in initViews, then replaced by the bean's lastMonth (or ""
     * when that is null or empty) on every showBillSummary.
     */
    var lastMonth = ""
    var nextMonth = ""

    override fun getLayoutId(): Int = R.layout.fragment_account

    /**
     * Sets the header texts, works out the neighbouring months, wires the swipe menu and adapter,
     * then shows whatever the cache holds for the current month.
     */
    override fun initViews() {
        setTopLayout(requireView().findViewById(R.id.rl_account_top), true)

        // 初始化月份为当前月份
        val calendar = Calendar.getInstance()
        // The pattern is zero-padded, so the year and month halves split below are always four and
        // two characters.
        val dateFormat = SimpleDateFormat("yyyy-MM")
        currentMonth = dateFormat.format(calendar.time)
        // Split on "-" gives the year at index 0 and the two-digit month at index 1, shown in
        // separate TextViews.
        val monthStr = currentMonth.split("-")
        requireView().findViewById<TextView>(R.id.tv_year).text=monthStr[0]
        requireView().findViewById<TextView>(R.id.tv_month).text=monthStr[1]

        // 计算上一月和下一月
        calendar.add(Calendar.MONTH, -1)
        lastMonth = dateFormat.format(calendar.time)
        // Adds 2 rather than 1 because the calendar was already moved back one month; the net
        // result is one month after the current one.
        calendar.add(Calendar.MONTH, 2)
        nextMonth = dateFormat.format(calendar.time)
        Log.d("hahah", "$lastMonth....$nextMonth")


        // RecyclerView 和适配器初始化
        val layoutManager = LinearLayoutManager(requireContext())
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        requireView().findViewById <SwipeRecyclerView>(R.id.rv_month_bill).layoutManager = layoutManager
        // Every row gets the same right-side delete item; the view type is not checked.
        requireView().findViewById <SwipeRecyclerView>(R.id.rv_month_bill).setSwipeMenuCreator{
            leftMenu, rightMenu, viewType -> addDeleteMenu(leftMenu, rightMenu, viewType)
        }
        // The adapter position is used as an index into sections when the delete item is tapped.
        requireView().findViewById <SwipeRecyclerView>(R.id.rv_month_bill).setOnItemMenuClickListener { menuBridge, adapterPosition ->
            deleteBillItem(menuBridge,adapterPosition)
        }
        // The adapter holds the same sections instance, which showBillSummary clears and refills,
        // followed by notifyDataSetChanged.
        adapter = HomeBillAdapter(sections)
        requireView().findViewById <SwipeRecyclerView>(R.id.rv_month_bill).adapter = adapter

        // 初始化并展示数据
        refreshBillList()
    }

    /**
     * Builds one right-swipe item: red background, white "删除" label, 67dp wide and as tall as the
     * row.
     */
    private fun addDeleteMenu(leftMenu: SwipeMenu, rightMenu: SwipeMenu, viewType: Int) {
        val RightOpenSetting = SwipeMenuItem(requireContext())
            .setBackgroundColor(resources.getColor(R.color.color_FE6A69))
            .setText("删除")
            .setTextColor(resources.getColor(R.color.color_ffffff))
            .setWidth(dpToPx(67f))
            .setHeight(ViewGroup.LayoutParams.MATCH_PARENT) // 高度占满
        rightMenu.addMenuItem(RightOpenSetting)
    }
    /**
     * Deletes what the swiped row stands for from the cached month of currentMonth. A day header
     * removes the whole day and subtracts its income and expenditure from the month totals. An
     * entry row removes the one entry and subtracts its amount from the day and month totals,
     * dropping the day once it is empty. The cache is then written back and the view reloaded
     * without animation.
     */
    private fun deleteBillItem(menuBridge: SwipeMenuBridge, adapterPosition: Int) {
        // 关闭侧滑菜单
        menuBridge.closeMenu()
        // Works because sections is the adapter's own list, so the position picked by the swipe
        // listener points at the same row.
        val section = sections[adapterPosition]
        // A section built from a day header has dailyBillDetail set; an entry section is assumed
        // to carry userAccountBook instead, which the else branch unwraps with !!.
        if (section.dailyBillDetail != null) {//删除每日账单
            val tmpDailyBillDetail = section.dailyBillDetail!!
            val dailyId = tmpDailyBillDetail.id
            var needDeleteFlag = false
            // With no cached list there is nothing to delete, so the method returns before writing
            // anything back or reloading.
            val monthBillList = BillCacheManager.getInstance().get<MutableList<FastLocalBillInfo>>("billInfoList") ?: return
            // needDeleteFlag stops any further match after the first removal, so duplicate month
            // entries or ids are touched only once.
            monthBillList.forEach { fastLocalBillInfo ->
                if (currentMonth == fastLocalBillInfo.date && !needDeleteFlag) {//当前选中月份的所有账单
                    val billResultInfo = fastLocalBillInfo.jzHomeBillBean!!
                    val homeDetail = billResultInfo.dailyBillDetailList!!
                    val totalIncome = billResultInfo.totalIncomeAmount
                    val totalExpend = billResultInfo.totalExpenditureAmount
                    for (dailyDetail in homeDetail) {
                        if (dailyDetail.id == dailyId && !needDeleteFlag) {//一天之中的账单收支情况
                            val dailyIncome = dailyDetail.incomeAmount
                            val dailyExpend = dailyDetail.expenditureAmount
                            // Totals are decimal strings, and BigDecimal keeps the subtraction
                            // exact; for example, a month income of "100.50" minus a day income of
                            // "20.25" stores "80.25".
                            billResultInfo.totalIncomeAmount = BigDecimal(totalIncome).subtract(BigDecimal(dailyIncome)).toString()
                            billResultInfo.totalExpenditureAmount = BigDecimal(totalExpend).subtract(BigDecimal(dailyExpend)).toString()
                            // The loop breaks right after this removal, so the list is never
                            // iterated again after it changes.
                            homeDetail.remove(dailyDetail)
                            needDeleteFlag = true
                            break
                        }
                    }
                }
            }
            BillCacheManager.getInstance().put("billInfoList", monthBillList)
            refreshing = false
            loadingMore = false
        } else {
            // The ids of this entry and of its parent day locate it inside the cached month.
            val tmpUserAccountBook = section.userAccountBook!!
            val billEntryId = tmpUserAccountBook.id
            val dailyId = tmpUserAccountBook.dailyBillId
            val billAmount = tmpUserAccountBook.billAmount
            val billTypeName = tmpUserAccountBook.billTypeName
            val monthBillList = BillCacheManager.getInstance().get<MutableList<FastLocalBillInfo>>("billInfoList") ?: return
            var needDeleteFlag = false
            monthBillList.forEach { fastLocalBillInfo ->
                if (currentMonth == fastLocalBillInfo.date && !needDeleteFlag) {//当前选中月份的所有账单
                    val billResultInfo = fastLocalBillInfo.jzHomeBillBean!!
                    val dailyBillDetails = billResultInfo.dailyBillDetailList!!
                    for (dailyBillDetail in dailyBillDetails) {
                        if (dailyBillDetail.id == dailyId && !needDeleteFlag) {
                            val billList = dailyBillDetail.userAccountBooks!!
                            for (fastBillEntryInfo in billList) {
                                if (fastBillEntryInfo.id == billEntryId && !needDeleteFlag) {
                                    // Only the exact type name "收入" counts as income; every other
                                    // type name is taken off the expenditure totals.
                                    if (billTypeName == "收入") {
                                        dailyBillDetail.incomeAmount = BigDecimal(dailyBillDetail.incomeAmount).subtract(BigDecimal(billAmount)).toString()
                                        billResultInfo.totalIncomeAmount =
                                            BigDecimal(billResultInfo.totalIncomeAmount).subtract(BigDecimal(billAmount)).toString()
                                    } else {
                                        dailyBillDetail.expenditureAmount = BigDecimal(dailyBillDetail.expenditureAmount).subtract(BigDecimal(billAmount)).toString()
                                        billResultInfo.totalExpenditureAmount =
                                            BigDecimal(billResultInfo.totalExpenditureAmount).subtract(BigDecimal(billAmount)).toString()
                                    }
                                    // The inner loop breaks right after this removal so it never
                                    // continues over the changed list.
                                    billList.remove(fastBillEntryInfo)
                                    needDeleteFlag = true
                                    break
                                }
                            }
                            // A day with no entries left is removed too, so it does not remain as
                            // an empty header. The outer loop breaks at once because its list just
                            // changed; when entries remain, the loop carries on, but
                            // needDeleteFlag blocks any further change.
                            if (billList.size == 0) {
                                dailyBillDetails.remove(dailyBillDetail)
                                break
                            }
                        }
                    }
                }
            }
            // The edited list is put back under the same key, so later reads by refreshBillList
            // see the new totals.
            BillCacheManager.getInstance().put("billInfoList", monthBillList)
            refreshing = false
            loadingMore = false
        }
        // Rebuilds sections from the edited cache; both flags were cleared so the reload plays no
        // animation.
        refreshBillList()
    }
    /**
     * Pull-up handler: moves to an earlier cached month and reloads it with the bottom slide-in
     * animation. It only finishes the refresh and load-more states itself when it does not reload.
     */
    private fun onLoadMoreBills(refreshLayout: RefreshLayout) {
        refreshing = false
        loadingMore = true
        val monthBillList = BillCacheManager.getInstance().get<MutableList<FastLocalBillInfo>>("billInfoList")
        // Starts from currentMonth, so if the list has no earlier month nothing is reloaded and
        // load-more just finishes.
        var compareMonth = currentMonth
        if (monthBillList != null) {
            // compareMonth ends up as the last entry, in list order, whose date is before
            // currentMonth, which is not necessarily the nearest earlier month.
            monthBillList.forEach { fastLocalBillInfo ->
                if (currentMonth != fastLocalBillInfo.date) {//当前月份的数据和list中的date进行比较，
                    if (isMonthBefore(fastLocalBillInfo.date, currentMonth)) {
                        compareMonth = fastLocalBillInfo.date
                    }
                }
            }
            // When an earlier month was found, refreshBillList both shows it and finishes the
            // load-more state, so returning here skips the finish calls below.
            if (compareMonth != currentMonth) {
                currentMonth = compareMonth
                val monthStr = currentMonth.split("-")
                requireView().findViewById<TextView>(R.id.tv_year).text=monthStr[0]
                requireView().findViewById<TextView>(R.id.tv_month).text=monthStr[1]
                refreshBillList()//刷新当前所选月份
                return
            }
        } else {
            // A missing cache shows zero totals and the empty view instead of the list.
            requireView().findViewById<TextView>(R.id.tv_income).text="0"
            requireView().findViewById<TextView>(R.id.tv_expend).text="0"
            requireView().findViewById <SwipeRecyclerView>(R.id.rv_month_bill).visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.ll_month_no_bill).visibility = View.VISIBLE
        }
        // Both states are finished, because this path can be reached while either indicator is
        // showing.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMore()
    }

    /**
     * Compares only year and month, since both strings are parsed with the same "yyyy-MM" pattern.
     * It returns true when nowDate is the earlier month; the order of the two arguments decides
     * the direction.
     */
    fun isMonthBefore(nowDate: String, compareDate: String): Boolean {
        //因为只比较月份，所有月份要进行一次包装
        val dft = SimpleDateFormat("yyyy-MM")
        try {
            //直接使用 Date的before方法即可,当nowData在dateFormat指定的模式下比compareData时间早的时候为true。否则为false
            return dft.parse(nowDate).before(dft.parse(compareDate))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached when either string fails to parse, so malformed dates are treated as "not
        // before" and skipped by both month searches.
        return false
    }

    /**
     * Registers pull-down, pull-up, item click, add-bill and month-picker handlers; each one that
     * changes the month or returns from another screen ends in refreshBillList.
     */
    private fun initListeners() {
        // 下拉刷新
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setOnRefreshListener(object :OnRefreshLoadMoreListener{
            // Pull-down handler: looks for a later cached month and shows it with the drop-in
            // animation.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                refreshing = true
                loadingMore = false
                val monthBillList = BillCacheManager.getInstance().get<MutableList<FastLocalBillInfo>>("billInfoList")
                if (monthBillList != null) {
                    var compareMonth = ""
                    var flag = false
                    // flag stops the search at the first entry, in list order, whose date is after
                    // currentMonth, so the month chosen depends on the order of the cached list.
                    monthBillList.forEach { fastLocalBillInfo ->
                        if (!flag && currentMonth != fastLocalBillInfo.date) {//当前月份的数据和list中的date进行比较，
                            if (isMonthBefore(currentMonth, fastLocalBillInfo.date)) {
                                compareMonth = fastLocalBillInfo.date
                                flag = true
                            }
                        }
                    }
                    // An empty compareMonth means no later month exists; the indicator is then
                    // simply finished below.
                    if (compareMonth.isNotEmpty()) {
                        currentMonth = compareMonth
                        val monthStr = currentMonth.split("-")
                        requireView().findViewById<TextView>(R.id.tv_year).text=monthStr[0]
                        requireView().findViewById<TextView>(R.id.tv_month).text=monthStr[1]
                        refreshBillList()
                        return
                    }
                } else {
                    requireView().findViewById<TextView>(R.id.tv_income).text="0"
                    requireView().findViewById<TextView>(R.id.tv_expend).text="0"
                    requireView().findViewById <SwipeRecyclerView>(R.id.rv_month_bill).visibility = View.GONE
                    requireView().findViewById<RelativeLayout>(R.id.ll_month_no_bill).visibility = View.VISIBLE
                }
                // Finishes both indicators when no month change happened, since refreshBillList is
                // not called on that path.
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh()
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMore()
            }

            // Load-more is routed to onLoadMoreBills by the listener set below.
            override fun onLoadMore(refreshLayout: RefreshLayout) {

            }
        })
        // Load-more then starts only from an explicit pull-up, not automatically when the list
        // reaches its end.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setEnableAutoLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setOnLoadMoreListener { refreshLayout ->
            onLoadMoreBills(refreshLayout)
        }

        // 列表项点击
        adapter?.setOnItemClickListener { position ->
            val section = sections[position]
            // Only entry rows open the detail screen; taps on day header rows do nothing.
            if (section.userAccountBook != null) {
                val localBill = section.userAccountBook!!

                // The entry's fields and the current month are passed as extras; the amount is
                // sent as its string form.
                val intent = Intent(requireActivity(), FastBillDetailsActivity::class.java)
                intent.putExtra("billId", localBill.id)
                intent.putExtra("dailyBillId", localBill.dailyBillId)
                intent.putExtra("billTypeName", localBill.billTypeName)
                intent.putExtra("billName", localBill.billName)
                intent.putExtra("billAmount", localBill.billAmount.toString())
                intent.putExtra("billDate", localBill.billDate)
                intent.putExtra("remarks", localBill.remarks)
                intent.putExtra("chooseMonth", currentMonth)
                // Request code 100 is shared with the add-bill screen, and onActivityResult
                // reloads on it whatever the result code.
                startActivityForResult(intent, 100)
            }
        }

        // 新增账单
        ViewClickUtils.setOnClickListener(requireView().findViewById<ImageView>(R.id.iv_append_bill)) {
            val intent = Intent(requireActivity(), FastAppendBillActivity::class.java)
            startActivityForResult(intent, 100)
        }

        // 显示月份选择（默认展示当前所选月份）
        ViewClickUtils.setOnClickListener(requireView().findViewById<LinearLayout>(R.id.ll_month_choose)) {
            // Year and month of the selection are used to preset the picker. The month part is
            // reduced by one when set on the Calendar because Calendar months start at 0, so "03"
            // becomes 2.
            val TempTime = currentMonth.split("-")

            //时间选择器
            val pvTime = DatePickerBuilder(
                requireContext(),
                object : OnDateSelectListener {
                    override fun onDateSelect(date: Date?, v: View?) {
                        //选中事件回调
                        val df = SimpleDateFormat("yyyy-MM")
                        // The picked date is formatted back to "yyyy-MM" so it matches the cache's
                        // date keys.
                        currentMonth = df.format(date)
                        val monthStr = currentMonth.split("-")
                        requireView().findViewById<TextView>(R.id.tv_year).text=monthStr[0]
                        requireView().findViewById<TextView>(R.id.tv_month).text=monthStr[1]

                        // Clearing both flags makes a picker jump reload without any slide
                        // animation.
                        refreshing = false
                        loadingMore = false
                        refreshBillList()
                    }
                })
                .setType(booleanArrayOf(true, true, false, false, false, false)) //分别对应年月日时分秒
                .setCancelText("取消") //取消按钮文字
                .setSubmitText("确定") //确认按钮文字
                .setSubmitTextSize(20)
                .setSubCalSize(20)
                .setTitleText("选择月份")
                .setOutSideCancelable(false) //点击屏幕，点在控件外部范围时，是否取消显示
                .setCancelable(false)
                .setBgColor(resources.getColor(R.color.color_ffffff)) //timepicker的背景色
                .setSubmitColor(resources.getColor(R.color.color_333333)) //确定按钮文字颜色
                .setCancelColor(resources.getColor(R.color.color_333333)) //取消按钮文字颜色
                .setTitleColor(resources.getColor(R.color.color_333333)) //标题文字颜色
                .setTextColorOut(resources.getColor(R.color.color_ffffff)) //滚轮文字颜色
                .setDate(Calendar.getInstance().apply {
                    // 设置默认时间为当前所选月份
                    set(TempTime[0].toInt(), TempTime[1].toInt() - 1, 1)
                })
                .setRangDate(Calendar.getInstance().apply {
                    set(1900, 0, 1)
                }, Calendar.getInstance().apply {
                    set(2100, 0, 1)
                })
                .setLabel("年", "月", "", "", "", "")
                .setCyclic(false)
                .setDividerVisible(false)
                .build()
            // The picker shows only year and month wheels, within the range set on the builder,
            // and cannot be dismissed by tapping outside it.
            pvTime.show()
        }
    }

    /**
     * Finds the cached entry for currentMonth and renders it. When no entry matches, or there is
     * no cache, it clears the list, shows the empty view and sets both totals to "0". It always
     * finishes the refresh and load-more indicators.
     */
    fun refreshBillList() {
        val monthBillList: MutableList<FastLocalBillInfo>? =
            BillCacheManager.getInstance().get<MutableList<FastLocalBillInfo>>("billInfoList")
        var noDataFlag = true
        // When the cache is null the run block zeroes the totals; noDataFlag stays true, so the
        // empty-view branch also runs.
        monthBillList?.let {
            for (fastLocalBillInfo in monthBillList) {
                // If several entries share the month, each is rendered in turn and the last one
                // stays on screen, because showBillSummary clears sections each time.
                if (fastLocalBillInfo.date == currentMonth) {
                    val jzHomeBillBean = fastLocalBillInfo.jzHomeBillBean!!
                    showBillSummary(jzHomeBillBean)
                    noDataFlag = false
                }
            }
        } ?: run {
            requireView().findViewById<TextView>(R.id.tv_income).text="0"
            requireView().findViewById<TextView>(R.id.tv_expend).text="0"
        }
        // Reached when no entry matched, so the previous month's rows must not stay visible.
        if (noDataFlag) {
            requireView().findViewById <SwipeRecyclerView>(R.id.rv_month_bill).removeAllViews()
            requireView().findViewById <SwipeRecyclerView>(R.id.rv_month_bill).visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.ll_month_no_bill).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_income).text="0"
            requireView().findViewById<TextView>(R.id.tv_expend).text="0"
        }
        // Finished here so every caller that reloads, such as pull-down, pull-up and deletion,
        // ends its indicator.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMore()
    }

    /**
     * Renders one month: totals with size scaled to their length, neighbour months, and the
     * flattened rows. It then plays a slide-in animation chosen by the refreshing or loadingMore
     * flag.
     */
    fun showBillSummary(data: FastHomeBillBean) {
        sections.clear()
        requireView().findViewById <SwipeRecyclerView>(R.id.rv_month_bill).removeAllViews()

        // 显示收入和支出总额
        val incomeAmount = data.totalIncomeAmount.toString()
        // Only these two spellings of zero are shortened to "0"; any other amount string is shown
        // as stored.
        if (incomeAmount == "0.0" || incomeAmount == "0.00") {
            requireView().findViewById<TextView>(R.id.tv_income).text = "0"
        } else {
            requireView().findViewById<TextView>(R.id.tv_income).text = incomeAmount
        }
        // Longer amounts get a smaller font: "12345.67" has 8 characters and stays at 25f,
        // "123456.789" has 10 and gets 19f, and 11 or more get 16f.
        if (data.totalIncomeAmount.toString().length > 10) {
            requireView().findViewById<TextView>(R.id.tv_income).textSize= 16f
        } else if (data.totalIncomeAmount.toString().length > 8) {
            requireView().findViewById<TextView>(R.id.tv_income).textSize= 19f
        } else {
            requireView().findViewById<TextView>(R.id.tv_income).textSize= 25f
        }
        val expendAmount = data.totalExpenditureAmount.toString()
        if (expendAmount == "0.0" || expendAmount == "0.00") {
            requireView().findViewById<TextView>(R.id.tv_expend).text = "0"
        } else {
            requireView().findViewById<TextView>(R.id.tv_expend).text = expendAmount
        }
        if (data.totalExpenditureAmount.toString().length > 10) {
            requireView().findViewById<TextView>(R.id.tv_expend).textSize= 16f
        } else if (data.totalExpenditureAmount.toString().length > 8) {
            requireView().findViewById<TextView>(R.id.tv_expend).textSize= 19f
        } else {
            requireView().findViewById<TextView>(R.id.tv_expend).textSize= 25f
        }

        //处理上一月/下一月的日期数据
        if (data.lastMonth.isNullOrEmpty()) {
            // Null or empty neighbour months are stored as "" so the fields are never null.
            lastMonth = ""
        } else {
            lastMonth = data.lastMonth
        }
        if (data.nextMonth.isNullOrEmpty()) {
            nextMonth = ""
        } else {
            nextMonth = data.nextMonth
        }

        // The month bean must have a non-null day list, or the !! throws.
        val dailyBillDetailList = data.dailyBillDetailList!!
        if (dailyBillDetailList.isNotEmpty()) {
            val modifiedBillList = dailyBillDetailList
            for (dailyBillDetail in modifiedBillList) {
                // Each day becomes a header row followed by its entry rows. This order is what
                // lets deleteBillItem and the click handler tell rows apart by which field is set.
                val section = FastHomeSection(true, dailyBillDetail)
                sections.add(section)
                val billList = dailyBillDetail.userAccountBooks
                if (billList != null && billList.isNotEmpty()) {
                    for (userAccountBook in billList) {
                        val section2 = FastHomeSection(userAccountBook)
                        sections.add(section2)
                    }
                }
            }
        }
        // Chooses between the list and the empty view by the number of built rows, so a month
        // whose cache entry has no days still shows the empty view.
        if (sections.size > 0) {
            requireView().findViewById <SwipeRecyclerView>(R.id.rv_month_bill).visibility = View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.ll_month_no_bill).visibility = View.GONE
        } else {
            requireView().findViewById <SwipeRecyclerView>(R.id.rv_month_bill).visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.ll_month_no_bill).visibility = View.VISIBLE
        }
        // The adapter shares sections, so this single notify reflects the clear and rebuild above.
        adapter!!.notifyDataSetChanged()
        val list = requireView().findViewById <SwipeRecyclerView>(R.id.rv_month_bill)
        // Measures the list with unspecified bounds to read its full content height.
        list.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val contentSize = list.measuredHeight
        val metrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(metrics)
        var screenSize = metrics.heightPixels

        // Pull-down: the header and footer are disabled and pinned at 0 so they do not show while
        // the list drops in from 1000px above over 400ms.
        if (refreshing) {
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setEnableRefresh(false)
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setEnableLoadMore(false)
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setHeaderTranslation(0f)
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setFooterTranslation(0f)

            val translateAnimation: TranslateAnimation = TranslateAnimation(
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, -1000f,
                Animation.ABSOLUTE, 0f
            )
            translateAnimation.duration = 400
            translateAnimation.fillAfter = true
            translateAnimation.isFillEnabled = true
            translateAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {

                }

                // Restores pull-down and pull-up and puts the header and footer translations back
                // to 100 once the list has settled.
                override fun onAnimationEnd(animation: Animation?) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setEnableRefresh(true)
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setEnableLoadMore(true)
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setHeaderTranslation(100f)
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setFooterTranslation(100f)
                }

                override fun onAnimationRepeat(animation: Animation?) {

                }
            })

            list.animation = translateAnimation
            translateAnimation.startNow()
            list.scrollToPosition(0)
        }

        // Pull-up: the list starts 300px above the bottom of the screen and slides to its normal
        // place. Refresh and load-more stay disabled until the animation ends.
        if (loadingMore) {
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setEnableRefresh(false)
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setEnableLoadMore(false)
            // With a 2000px screen, for example, the list starts 1700px lower than its resting
            // place.
            screenSize = screenSize - 300

            val translateAnimation: TranslateAnimation = TranslateAnimation(
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, screenSize.toFloat(),
                Animation.ABSOLUTE, 0f
            )
            translateAnimation.duration = 400
            translateAnimation.fillAfter = true
            translateAnimation.isFillEnabled = true
            translateAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {

                }

                // Re-enables both gestures so the next pull can move to another month.
                override fun onAnimationEnd(animation: Animation?) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setEnableLoadMore(true)
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setEnableRefresh(true)
                }

                override fun onAnimationRepeat(animation: Animation?) {

                }
            })
            list.animation = translateAnimation
            translateAnimation.startNow()
            list.scrollToPosition(0)
        }
    }

    /**
     * Both the detail screen and the add-bill screen use code 100. Returning from either reloads
     * the current month from the cache without animation, so edits made there show up.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100) {
            refreshing = false
            loadingMore = false
            refreshBillList()
        }
    }


    /**
     * Rounds to the nearest pixel using the system density; for example, 67dp at density 3.0 gives
     * 201.5, which becomes 201.
     */
    fun dpToPx(dp: Float): Int {
        val scale = Resources.getSystem().displayMetrics.density
        return (dp * scale + 0.5f).toInt()
    }

    /**
     * Listeners are registered here rather than in initViews; the adapter's click listener is
     * attached only if initViews has already created the adapter.
     */
    override fun initData() {
        initListeners()
    }
}
