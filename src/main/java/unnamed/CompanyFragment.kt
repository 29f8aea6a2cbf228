package unnamed

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.alteno.trademark.quick.R
import com.alteno.trademark.quick.company.activity.CompanySearchActivity
import com.alteno.trademark.quick.company.activity.SearchActivity
import org.jetbrains.anko.support.v4.startActivity

/**
 * Fragment with a search bar and three shortcut tiles that each open an activity; views found by
 * id are kept in viewCache until the view is destroyed.
 */
class CompanyFragment : BaseFragment() {
    @JvmField
    var viewCache: MutableMap<Int, View> = LinkedHashMap()

    override fun getLayoutId(): Int
        = R.layout.fragment_company

    override fun clearViewCache() {
        this.viewCache.clear()
    }

    override fun findCachedView(id: Int): View? {
        // The first lookup of an id searches the fragment's root view and stores a hit, so later
        // calls skip findViewById; a null result is not stored, so the next call searches again.
        var cachedView: View? = viewCache.get(id)
        if (cachedView == null) {
            cachedView = view?.findViewById(id)
            if (cachedView != null) {
                viewCache[id] = cachedView
            }
        }
        return cachedView
    }


    override fun onDestroyView() = run {
        super.onDestroyView();
        // Emptying the cache after the view is torn down stops a recreated view from getting views
        // of the old hierarchy.
        this.clearViewCache();
    }


    override fun initViews() {
        // The non-null casts need the view to be created and every id present.
        val rl_top = this.findCachedView(R.id.rl_top) as RelativeLayout
        this.setTopLayout(rl_top, false)
        val ll_search = this.findCachedView(R.id.ll_search) as LinearLayout
        ll_search.extClick {
            startActivity<CompanySearchActivity>()
        }
        val iv_fun_cqy = this.findCachedView(R.id.iv_fun_cqy) as RelativeLayout
        iv_fun_cqy.extClick {
            // All three tiles open SearchActivity and differ only in the "type" extra: 2 here, 1
            // and 3 below.
            startActivity<SearchActivity>("type" to 2)
        }
        val iv_fun_cfr = this.findCachedView(R.id.iv_fun_cfr) as RelativeLayout
        iv_fun_cfr.extClick {
            startActivity<SearchActivity>("type" to 1)
        }
        val iv_fun_cgd = this.findCachedView(R.id.iv_fun_cgd) as RelativeLayout
        iv_fun_cgd.extClick {
            startActivity<SearchActivity>("type" to 3)
        }

    }
}
